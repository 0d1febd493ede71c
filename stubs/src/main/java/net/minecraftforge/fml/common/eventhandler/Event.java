// Stand-in for Forge's Event: the base of all bus events.
package net.minecraftforge.fml.common.eventhandler;

public class Event {
}
