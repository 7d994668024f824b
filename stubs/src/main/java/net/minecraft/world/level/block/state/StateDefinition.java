// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {

    private final S any;

    private StateDefinition(S any) { this.any = any; }

    /** The state with every property at its first value. */
    public S any() { return any; }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final Map<Property<?>, Comparable<?>> first = new LinkedHashMap<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> add(Property<?>... properties) {
            for (Property<?> p : properties) first.put(p, p.getPossibleValues().get(0));
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            // Builds only the first state, unlike the game, which builds every combination.
            return new StateDefinition<>(factory.create(owner, first));
        }
    }
}
