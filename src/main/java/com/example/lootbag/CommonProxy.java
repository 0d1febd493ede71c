package com.example.lootbag;

/**
 * Base proxy class for common (server + client) initialization
 */
public class CommonProxy {
    /**
     * Hooks called during mod setup; both are empty here, so subclasses add behaviour.
     */
    public void preInit() {
    }

    public void init() {
    }
}
