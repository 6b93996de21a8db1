/*
 * Wraps the single method_18799 call inside class_1309.method_61417, so every vector it applies
 * first passes through Common.capElytraVelocity. With require and allow both set to 1, the mixin
 * fails unless exactly one such call matches. Settings come from State.config when method_8608 is
 * true on the world, else from Common.getConfig().
 */
package io.github.belrovo.elytratuning.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import io.github.belrovo.elytratuning.Common;
import io.github.belrovo.elytratuning.client.State;
import io.github.belrovo.elytratuning.config.Config;

import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
	@WrapOperation(
			method = "method_61417(Lnet/minecraft/class_243;)V",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1309;method_18799(Lnet/minecraft/class_243;)V"),
			require = 1,
			allow = 1
	)
	private void elytraTuning$capFallFlyingVelocity(class_1309 entity, class_243 input, Operation<Void> original) {
		Config config = entity.method_73183().method_8608() ? State.config : Common.getConfig();

		class_243 capped = Common.capElytraVelocity(config, input);

		// A null from the cap means the input is passed through unchanged and no flags are set.
		if (capped == null) {
			original.call(entity, input);
			return;
		}

		original.call(entity, capped);

		// Only a class_3222 whose velocity was replaced by a capped vector gets both flags raised.
		if (entity instanceof class_3222 player) {
			player.field_64356 = true;
			player.field_6037 = true;
		}
	}
}
