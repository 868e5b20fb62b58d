// Stand-in for the game's class: only its packet size limit
package net.minecraft.network.play.server;

public final class SPacketChunkData
{
	public static int limit()
	{
		return 2097152;
	}
}
