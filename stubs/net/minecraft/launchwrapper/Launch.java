// Stand-in for the game's launcher: runs the named game classes through the coremod's transformers
package net.minecraft.launchwrapper;

import java.nio.file.Files;
import java.nio.file.Paths;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

public final class Launch extends ClassLoader
{
	/**
	 * Unlike LaunchWrapper's, which starts the game, this main only prints each named class's
	 * limit().
	 */
	public static void main(String[] args) throws Exception
	{
		IFMLLoadingPlugin coreMod = (IFMLLoadingPlugin) Class.forName(System.getProperty("fml.coreMods.load")).newInstance();
		for (String name : args)
		{
			byte[] bytes = Files.readAllBytes(Paths.get(Launch.class.getResource("/" + name.replace('.', '/') + ".class").toURI()));
			for (String transformer : coreMod.getASMTransformerClass())
				bytes = ((IClassTransformer) Class.forName(transformer).newInstance()).transform(name, name, bytes);
			System.out.println(name + " " + new Launch().defineClass(name, bytes, 0, bytes.length).getMethod("limit").invoke(null));
		}
	}
}
