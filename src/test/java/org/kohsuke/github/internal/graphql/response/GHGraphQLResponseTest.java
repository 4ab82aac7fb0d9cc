/*
 * Checks how Jackson maps a GraphQL response body onto GHGraphQLResponse.ObjectResponse. Without
 * an errors array the response is successful, exposes data as a map and has no messages. With
 * errors it is unsuccessful and lists the messages in order, and getData throws even though data
 * is present.
 */
package org.kohsuke.github.internal.graphql.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class GHGraphQLResponseTest {
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    public void readsDataWithoutErrors() throws Exception {
        GHGraphQLResponse.ObjectResponse response =
                mapper.readValue("{\"data\":{\"viewer\":\"me\"}}", GHGraphQLResponse.ObjectResponse.class);
        assertTrue(response.isSuccessful());
        assertEquals(Map.of("viewer", "me"), response.getData());
        assertEquals(List.of(), response.getErrorMessages());
    }

    @Test
    public void errorsHideTheData() throws Exception {
        GHGraphQLResponse.ObjectResponse response = mapper.readValue(
                "{\"data\":{\"viewer\":\"me\"},\"errors\":[{\"message\":\"bad\"},{\"message\":\"worse\"}]}",
                GHGraphQLResponse.ObjectResponse.class);
        assertFalse(response.isSuccessful());
        assertEquals(List.of("bad", "worse"), response.getErrorMessages());
        assertThrows(RuntimeException.class, response::getData);
    }
}
