/*
 * Retunes the boost that class_1671 gives the entity in field_7616, but only while that entity's
 * method_6128 is true. At construction, field_7612 is scaled once by Rocket.duration. Each
 * method_5773 call first lowers field_7612 to field_7613 once the entity stops reporting
 * method_6128. It then rewrites the vector passed to method_18799 from Rocket.strength and caps it
 * with Common.capElytraVelocity, and afterwards raises two flags on a class_3222 entity so its
 * changed velocity is marked.
 */
package io.github.belrovo.elytratuning.mixin;

import io.github.belrovo.elytratuning.Common;
import io.github.belrovo.elytratuning.client.State;
import io.github.belrovo.elytratuning.config.Config;
import io.github.belrovo.elytratuning.config.Rocket;

import net.minecraft.class_1309;
import net.minecraft.class_1671;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1671.class)
public abstract class FireworkRocketEntityMixin {

    @Shadow
    private class_1309 field_7616;
    @Shadow
    private int field_7612;
    @Shadow
    private int field_7613;

    @Inject(method = "method_5773()V", at = @At("HEAD"))
    private void elytraTuning$expireAfterLanding(CallbackInfo ci) {
        // When the flight of Rocket is finished, the Rocket should be expiring right away.
        class_1309 entity = this.field_7616;
        if (entity == null || entity.method_6128()) {
            return;
        }

        // Can only lower field_7612, never raise it; for example, 40 and 12 give 12.
        this.field_7612 = Math.min(this.field_7612, this.field_7613);
    }

    @ModifyArg(method = "method_5773()V", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1309;method_18799(Lnet/minecraft/class_243;)V"), index = 0)
    private class_243 elytraTuning$modifyRocketBoost(class_243 vanillaBoost) {
        class_1309 entity = this.field_7616;
        if (entity == null || !entity.method_6128()) {
            return vanillaBoost;
        }

        // When method_8608 is true on the entity's world, settings come from State.config,
        // otherwise from Common.getConfig().
        Config config = entity.method_73183().method_8608() ? State.config : Common.getConfig();

        class_243 adjustedVelocity = vanillaBoost;
        Rocket rocketConfig = config.rocket;

        if (rocketConfig != null) {
            double multiplier = rocketConfig.strength;
            // At or below 1 the vanilla gain is interpolated: strength 0.5, old velocity (1,0,0)
            // and boost (1.4,0,0) give a gain of 0.4, scaled to 0.2, for a result of (1.2,0,0);
            // strength 0 keeps the old velocity.
            if (multiplier <= 1.0) {
                // Linearly scale the vanilla acceleration vector down:
                class_243 oldVelocity = entity.method_18798();
                class_243 vanillaAcceleration = vanillaBoost.method_1020(oldVelocity);

                class_243 scaledAcceleration = vanillaAcceleration.method_1021(multiplier);
                adjustedVelocity = oldVelocity.method_1019(scaledAcceleration);
            } else {
                // Vanilla rocket direction is mainly along the player's look vector:
                class_243 direction = entity.method_5720();
                // Above 1 the full vanilla boost is kept and extra is added along method_5720; for
                // example, strength 3 adds 0.2 times that vector.
                class_243 extraAcceleration = direction.method_1021(0.1 * (multiplier - 1.0));
                adjustedVelocity = vanillaBoost.method_1019(extraAcceleration);
            }
        }

        // Apply speed cap
        class_243 capped = Common.capElytraVelocity(config, adjustedVelocity);
        // A null result from the cap means no limit applied, so the uncapped vector is used.
        return capped != null ? capped : adjustedVelocity;
    }

    @Inject(method = "method_5773()V", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1309;method_18799(Lnet/minecraft/class_243;)V", shift = At.Shift.AFTER))
    private void elytraTuning$syncRocketBoost(CallbackInfo ci) {
        if (!(this.field_7616 instanceof class_3222 player) ||
            !player.method_6128()) {
            return;
        }

        // Runs only after method_18799 has applied the new vector, so the flags cover the updated
        // velocity.
        player.field_64356 = true;
        player.field_6037 = true;
    }

    @Inject(method = "<init>(Lnet/minecraft/class_1937;Lnet/minecraft/class_1799;Lnet/minecraft/class_1309;)V", at = @At("TAIL"))
    private void elytraTuning$modifyBoostDuration(class_1937 world, class_1799 stack, class_1309 attachedEntity, CallbackInfo ci) {
        if (!attachedEntity.method_6128()) return;

        Config config = world.method_8608() ? State.config : Common.getConfig();
        Rocket rocketConfig = config.rocket;
        if (rocketConfig == null) return;
        
        // Rounding in long before clamping to Integer.MAX_VALUE keeps a large duration from
        // overflowing the int cast; for example, 20 ticks at duration 1.5 become 30.
        long adjustedLifetime = Math.round(this.field_7612 * rocketConfig.duration);
        this.field_7612 = (int) Math.min(Integer.MAX_VALUE, adjustedLifetime);
    }
}
