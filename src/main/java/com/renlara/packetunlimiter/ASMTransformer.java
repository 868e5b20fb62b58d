/*
 * Rewrites the bytecode of three network classes as they load, swapping the constant 2097152 for
 * CoreMod.maxPacketSize. transform picks a long constant for PacketBuffer and an int for the other
 * two, then replaceLdc copies the class through ASM visitors and substitutes matching LDC
 * constants. An unchanged array means no match, which is logged as a warning.
 */
package com.renlara.packetunlimiter;

import static org.objectweb.asm.Opcodes.ASM5;

import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;

public final class ASMTransformer implements IClassTransformer
{
	@Override
	public byte[] transform(String name, String transformedName, byte[] basicClass)
	{
		int maxPacketSize = CoreMod.maxPacketSize;
		// Nothing to patch when the configured size equals the built-in 2097152 limit
		if (maxPacketSize == 2097152)
			return basicClass;

		byte[] transformedClass;
		switch (transformedName)
		{
			case "net.minecraft.network.PacketBuffer":
				// A boxed Long is needed here because Integer 2097152 never equals a Long
				// constant, so it would match nothing.
				transformedClass = replaceLdc(basicClass, 2097152L, (long) maxPacketSize);
				break;
			case "net.minecraft.network.NettyCompressionDecoder":
			case "net.minecraft.network.play.server.SPacketChunkData":
				transformedClass = replaceLdc(basicClass, 2097152, maxPacketSize);
				break;
			default:
				return basicClass;
		}

		// Reference comparison works because replaceLdc returns the very same array when nothing
		// matched.
		if (transformedClass == basicClass)
			CoreMod.LOGGER.warn("Class {} can't be transformed. LDC {} not found", transformedName, 2097152);
		else
			CoreMod.LOGGER.info("Class {} transformed", transformedName);
		return transformedClass;
	}

	// Replaces every LDC constant equal to oldValue with newValue; returns the original bytes if none matched
	private static <T> byte[] replaceLdc(byte[] basicClass, final T oldValue, final T newValue)
	{
		// Mixing Integer and Long would write a constant of another type than the one replaced.
		if (oldValue.getClass() != newValue.getClass())
			throw new IllegalArgumentException();

		// A mutable flag the anonymous visitors can set, since captured locals must be effectively
		// final.
		final AtomicBoolean transformed = new AtomicBoolean();
		ClassReader classReader = new ClassReader(basicClass);
		// Flags 0 skip frame and max-stack recomputation, which a same-typed constant swap leaves
		// valid.
		ClassWriter classWriter = new ClassWriter(classReader, 0);
		classReader.accept(new ClassVisitor(ASM5, classWriter)
		{
			@Override
			public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions)
			{
				return new MethodVisitor(api, super.visitMethod(access, name, desc, signature, exceptions))
				{
					@Override
					public void visitLdcInsn(Object cst)
					{
						if (cst.equals(oldValue))
						{
							cst = newValue;
							transformed.set(true);
						}
						super.visitLdcInsn(cst);
					}
				};
			}
		}, 0);
		return transformed.get() ? classWriter.toByteArray() : basicClass;
	}
}
