package com.example.lootbag;

/**
 * Client-side proxy
 */
public class ClientProxy extends CommonProxy {
}
