package com.infradna.tool.bridge_method_injector;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jvnet.hudson.annotation_indexer.Indexed;

/**
 * Marks a method for generating bridge methods that implement legacy API.
 *
 * <p>
 * Bridge method injector will generate a method that implements the bridge method signature
 * and then forward that call to this method.
 *
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
@Indexed
public @interface WithBridgeMethods {
    /**
     * List of legacy type signatures to implement.
     *
     * These should correspond to the parameter types of this method, but the return type
     * can be anything so long as the it can cast to the return type of this method.
     */
    Class<?>[] value();

    /**
     * The "adaptor" method to perform argument/return value conversion.
     */
    String adapterMethod() default "";

    /**
     * Indicates the target method requires casting the return type of the bridge method,
     * before forwarding the call, to the actual parameter types of the target method.
     */
    boolean castRequired() default false;
}
