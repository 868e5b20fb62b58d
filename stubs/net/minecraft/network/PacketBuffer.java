// Stand-in for the game's class: only its packet size limit
package net.minecraft.network;

public final class PacketBuffer
{
	public static long limit()
	{
		return 2097152L;
	}
}
