// Stand-in for the mod loader's coremod interface
package net.minecraftforge.fml.relauncher;

/**
 * The real interface declares four more methods.
 */
public interface IFMLLoadingPlugin
{
	String[] getASMTransformerClass();
}
