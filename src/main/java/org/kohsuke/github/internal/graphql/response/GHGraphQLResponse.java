package org.kohsuke.github.internal.graphql.response;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A container for the response to a GraphQL request.
 *
 * @param <T>
 *            The type of the response data
 */
public class GHGraphQLResponse<T> {

    private final T data;
    private final List<GraphQLError> errors;

    @SuppressWarnings("unused")
    @JsonCreator
    public GHGraphQLResponse(@JsonProperty("data") T data, @JsonProperty("errors") List<GraphQLError> errors) {
        // A missing "errors" field counts as no errors, so isSuccessful can rely on an empty list
        // and never sees null.
        if (errors == null) {
            errors = Collections.emptyList();
        }
        this.data = data;
        this.errors = Collections.unmodifiableList(errors);
    }

    /**
     * Gets the data from the response
     * 
     * @return The data
     */
    public T getData() {
        // Any error at all makes the data unreadable, even when data was sent alongside the
        // errors.
        if (!isSuccessful()) {
            throw new RuntimeException("Response not successful, data invalid");
        }
        return data;
    }

    /**
     * Gets a list of the GraphQL error messages from the response
     * 
     * @return List of error messages
     */
    public List<String> getErrorMessages() {
        return errors.stream().map(GraphQLError::getMessage).collect(Collectors.toList());
    }

    /**
     * Returns whether this response is successful (has no errors)
     * 
     * @return true if request is successful
     */
    public boolean isSuccessful() {
        return errors.isEmpty();
    }

    /**
     * Only each error's message is kept. getErrorMessages exposes nothing else.
     */
    private static class GraphQLError {
        private String message;

        public String getMessage() {
            return message;
        }
    }

    /**
     * A helper class to define responses of type {@link Object}
     */
    @SuppressWarnings("unused")
    public static class ObjectResponse extends GHGraphQLResponse<Object> {
        /**
         * The subclass gives Jackson a concrete, non-generic type to bind to. Constructors are not
         * inherited, so the creator annotation must be repeated here.
         */
        @JsonCreator
        public ObjectResponse(@JsonProperty("data") Object data, @JsonProperty("errors") List<GraphQLError> errors) {
            super(data, errors);
        }
    }
}
