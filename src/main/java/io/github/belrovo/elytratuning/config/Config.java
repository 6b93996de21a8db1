/*
 * Gson target for the settings; a null maxSpeed disables the cap.
 */
package io.github.belrovo.elytratuning.config;

public class Config {
    public Rocket rocket;
    public Double maxSpeed;
}
