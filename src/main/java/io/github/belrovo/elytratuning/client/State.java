/*
 * Settings reference fetched from Common once, when this class initializes.
 */
package io.github.belrovo.elytratuning.client;

import io.github.belrovo.elytratuning.Common;
import io.github.belrovo.elytratuning.config.Config;

public class State {
    public static Config config = Common.getConfig();
}
