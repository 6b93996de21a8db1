/*
 * Rocket settings; both stay 1.0 when the JSON omits them.
 */
package io.github.belrovo.elytratuning.config;

public class Rocket {
    public double strength = 1.0, duration = 1.0;
}
