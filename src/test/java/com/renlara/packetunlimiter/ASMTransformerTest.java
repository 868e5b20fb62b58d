/*
 * Checks the patch that raises packet size limits: a launch through the stub launcher must print
 * the configured limit for each listed class, and classes left alone must come back as the very
 * same array.
 */
package com.renlara.packetunlimiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.minecraft.launchwrapper.Launch;

import org.junit.Test;

public class ASMTransformerTest
{
	private static final String BUFFER = "net.minecraft.network.PacketBuffer";
	private static final String DECODER = "net.minecraft.network.NettyCompressionDecoder";

	@Test
	public void launchSetsTheConfiguredLimit() throws Exception
	{
		String chunk = "net.minecraft.network.play.server.SPacketChunkData";
		CoreMod.maxPacketSize = 8388608;
		System.setProperty("fml.coreMods.load", CoreMod.class.getName());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Launch prints each class name and its patched limit() to System.out, so that output is
		// captured here.
		System.setOut(new PrintStream(out));
		Launch.main(new String[] { BUFFER, DECODER, chunk });
		System.setOut(stdout);
		assertEquals(BUFFER + " 8388608\n" + DECODER + " 8388608\n" + chunk + " 8388608\n", out.toString());
	}

	@Test
	public void untouchedClassesComeBackAsTheSameArray() throws Exception
	{
		// assertSame below checks identity, so any copy, even unchanged, fails.
		byte[] decoder = Files.readAllBytes(Paths.get("target/classes/net/minecraft/network/NettyCompressionDecoder.class"));
		ASMTransformer transformer = new ASMTransformer();
		CoreMod.maxPacketSize = 8388608;
		assertSame(decoder, transformer.transform("a.B", "a.B", decoder));
		// PacketBuffer's limit is a long
		assertSame(decoder, transformer.transform(BUFFER, BUFFER, decoder));
		// At the built-in 2097152 there is nothing to patch, even in the decoder.
		CoreMod.maxPacketSize = 2097152;
		assertSame(decoder, transformer.transform(DECODER, DECODER, decoder));
	}
}
