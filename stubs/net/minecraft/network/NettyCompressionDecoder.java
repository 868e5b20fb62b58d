// Stand-in for the game's class: only its packet size limit
package net.minecraft.network;

public final class NettyCompressionDecoder
{
	public static int limit()
	{
		return 2097152;
	}
}
