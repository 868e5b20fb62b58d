package com.renlara.packetunlimiter;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class CoreMod implements IFMLLoadingPlugin
{
	static final Logger LOGGER = LogManager.getLogger();
	// Unset, it is the built-in limit and nothing is patched
	static int maxPacketSize = Integer.getInteger("maxPacketSize", 2097152);

	@Override
	public String[] getASMTransformerClass()
	{
		// Class names, not instances: the loader creates each transformer itself.
		return new String[] { ASMTransformer.class.getName() };
	}
}
