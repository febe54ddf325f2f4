/*
 * Contract added to the happy ghast: whether sprinting is allowed, plus the default multiplier and
 * the modifier's identifier.
 */
package ixrinix.mod.sprintghast;

import net.minecraft.resources.Identifier;

public interface SprintingHappyGhast {
    float DEFAULT_SPRINT_SPEED = 0.6F;
    Identifier ATTRIBUTE_ID = SprintGhast.id("happy_ghast/sprinting_modifier");

    boolean canSprint();
}
