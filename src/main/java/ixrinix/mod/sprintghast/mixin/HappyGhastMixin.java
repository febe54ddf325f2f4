/*
 * Gives the happy ghast a sprint boost on the server. At the end of each tick it adds a
 * flying-speed attribute modifier while the controlling passenger sprints and removes it once they
 * stop. Both the enabled flag and the boost amount are read from the shared config on every tick.
 */
package ixrinix.mod.sprintghast.mixin;

import ixrinix.mod.sprintghast.SprintGhast;
import ixrinix.mod.sprintghast.SprintingHappyGhast;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.happyghast.HappyGhast;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HappyGhast.class)
public abstract class HappyGhastMixin extends LivingEntity implements SprintingHappyGhast {
    protected HappyGhastMixin(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean canSprint() {
        return SprintGhast.config.enabled();
    }

    @Inject(
            method = "tick",
            at = @At("TAIL")
    )
    public void sprintghast$modifyTick(CallbackInfo ci) {
        if (level().isClientSide())
            return;

        if (!SprintGhast.config.enabled()) {
            return;
        }

        AttributeInstance flyingSpeed = getAttribute(Attributes.FLYING_SPEED);

        if (flyingSpeed == null) {
            return;
        }

        // Checking for a passenger first keeps getControllingPassenger from being called when
        // there is none.
        boolean sprinting = this.hasControllingPassenger()
                && this.getControllingPassenger().isSprinting();
        boolean hasAttribute = this.getAttributes().hasModifier(Attributes.FLYING_SPEED, ATTRIBUTE_ID);

        // Only touch the modifier when the sprinting state changes
        if (!hasAttribute && sprinting) {
            // Applied as ADD_MULTIPLIED_TOTAL, so the default 0.6 turns a flying speed of 0.1 into
            // 0.16.
            double sprintSpeed = SprintGhast.config.sprintSpeedIncreasePercentage();

            // A transient modifier is not saved with the entity, so no boost survives a reload.
            // The amount is captured when the modifier is added.
            flyingSpeed.addTransientModifier(
                    new AttributeModifier(
                            ATTRIBUTE_ID,
                            sprintSpeed,
                            AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
                    )
            );
        } else if (hasAttribute && !sprinting) {
            flyingSpeed.removeModifier(ATTRIBUTE_ID);
        }
    }
}
