// Stand-in for SpongePowered Mixin's launcher: a java agent that copies each config's mixins into their targets and calls their HEAD injections.
package org.spongepowered.asm.launch;

import java.io.*;
import java.lang.instrument.*;
import java.net.*;
import java.security.*;
import java.util.*;
import java.util.jar.*;
import java.util.regex.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;
import org.objectweb.asm.tree.*;

import static org.objectweb.asm.Opcodes.*;

public final class MixinAgent implements ClassFileTransformer {
    private static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final String[] BOXES = { "", "Boolean", "Character", "Byte", "Short", "Integer", "Float", "Long", "Double" };
    private final Map<String, List<ClassNode>> mixins = new HashMap<>();

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinAgent agent = new MixinAgent();
        List<String> configs = new ArrayList<>();
        if (args != null) configs.add(args);
        for (URL url : args != null ? List.<URL>of() : Collections.list(ClassLoader.getSystemResources("META-INF/MANIFEST.MF"))) {
            try (InputStream in = url.openStream()) {
                String value = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (value != null) configs.add(value);
            }
        }
        for (String config : configs) {
            String json = new String(read(config));
            // Only the package and the mixins list are read, while Mixin also applies the client
            // and server lists and honours settings such as required and refmap.
            Matcher pkg = Pattern.compile("\"package\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
            Matcher list = Pattern.compile("\"mixins\"\\s*:\\s*\\[([^]]*)]").matcher(json);
            if (!pkg.find() || !list.find()) throw new IllegalArgumentException("[Mixin] no package or mixins in " + config);
            for (Matcher name = Pattern.compile("\"([^\"]+)\"").matcher(list.group(1)); name.find(); ) {
                ClassNode mixin = node(read((pkg.group(1) + "." + name.group(1)).replace('.', '/') + ".class"));
                for (Object target : (List<?>) value(annotation(mixin.invisibleAnnotations, "Mixin"), "value")) {
                    agent.mixins.computeIfAbsent(((Type) target).getInternalName(), k -> new ArrayList<>()).add(mixin);
                }
            }
        }
        inst.addTransformer(agent);
    }

    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (!mixins.containsKey(name)) return null;
        try {
            ClassNode target = node(bytes);
            for (ClassNode raw : mixins.get(name)) {
                ClassNode mixin = new ClassNode();
                raw.accept(new ClassRemapper(mixin, new SimpleRemapper(raw.name, name)));
                // Only methods are copied and the mixin's constructor is skipped, whereas Mixin
                // also merges the mixin's own fields and their initialisers into the target.
                for (MethodNode handler : mixin.methods) {
                    if (handler.name.equals("<init>")) continue;
                    target.methods.add(handler);
                    AnnotationNode inject = annotation(handler.invisibleAnnotations, "injection/Inject");
                    if (inject == null) continue;
                    boolean cancellable = Boolean.TRUE.equals(value(inject, "cancellable"));
                    for (MethodNode method : List.copyOf(target.methods)) {
                        // Every method whose name is listed gets the call at its head and @At is
                        // not read, so a selector carrying a descriptor matches nothing here,
                        // while Mixin parses such selectors and places the callback where @At
                        // says.
                        if (((List<?>) value(inject, "method")).contains(method.name)) method.instructions.insert(head(name, method, handler, cancellable));
                    }
                }
            }
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
                protected String getCommonSuperClass(String a, String b) {
                    List<String> ancestors = new ArrayList<>();
                    for (String s = a; s != null; s = superName(s, loader, target)) ancestors.add(s);
                    for (String s = b; s != null; s = superName(s, loader, target)) if (ancestors.contains(s)) return s;
                    return "java/lang/Object";
                }
            };
            target.accept(writer);
            return writer.toByteArray();
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    private static InsnList head(String owner, MethodNode method, MethodNode handler, boolean cancellable) {
        Type[] args = Type.getArgumentTypes(handler.desc);
        Type ret = Type.getReturnType(method.desc);
        String callback = args[args.length - 1].getInternalName();
        int ci = method.maxLocals++;
        InsnList head = new InsnList();
        head.add(new TypeInsnNode(NEW, callback));
        head.add(new InsnNode(DUP));
        head.add(new LdcInsnNode(method.name));
        head.add(new InsnNode(cancellable ? ICONST_1 : ICONST_0));
        head.add(new MethodInsnNode(INVOKESPECIAL, callback, "<init>", "(Ljava/lang/String;Z)V"));
        head.add(new VarInsnNode(ASTORE, ci));
        head.add(new VarInsnNode(ALOAD, 0));
        for (int i = 0, slot = 1; i < args.length - 1; slot += args[i++].getSize()) head.add(new VarInsnNode(args[i].getOpcode(ILOAD), slot));
        head.add(new VarInsnNode(ALOAD, ci));
        head.add(new MethodInsnNode(INVOKESPECIAL, owner, handler.name, handler.desc));
        if (!cancellable) return head;
        LabelNode proceed = new LabelNode();
        head.add(new VarInsnNode(ALOAD, ci));
        head.add(new MethodInsnNode(INVOKEVIRTUAL, CI, "isCancelled", "()Z"));
        head.add(new JumpInsnNode(IFEQ, proceed));
        if (ret.getSort() != Type.VOID) {
            String box = ret.getSort() < Type.ARRAY ? "java/lang/" + BOXES[ret.getSort()] : ret.getInternalName();
            head.add(new VarInsnNode(ALOAD, ci));
            head.add(new MethodInsnNode(INVOKEVIRTUAL, CI + "Returnable", "getReturnValue", "()Ljava/lang/Object;"));
            head.add(new TypeInsnNode(CHECKCAST, box));
            if (ret.getSort() < Type.ARRAY) head.add(new MethodInsnNode(INVOKEVIRTUAL, box, ret.getClassName() + "Value", "()" + ret.getDescriptor()));
        }
        head.add(new InsnNode(ret.getOpcode(IRETURN)));
        head.add(proceed);
        return head;
    }

    private static byte[] read(String resource) throws Exception {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(resource)) {
            return in.readAllBytes();
        }
    }

    private static ClassNode node(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_FRAMES);
        return node;
    }

    private static AnnotationNode annotation(List<AnnotationNode> annotations, String name) {
        return annotations == null ? null : annotations.stream().filter(a -> a.desc.equals("Lorg/spongepowered/asm/mixin/" + name + ";")).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode annotation, String key) {
        int i = annotation.values.indexOf(key);
        return i < 0 ? null : annotation.values.get(i + 1);
    }

    private static String superName(String name, ClassLoader loader, ClassNode target) {
        if (name.equals(target.name)) return target.superName;
        try (InputStream in = loader.getResourceAsStream(name + ".class")) {
            ClassReader reader = new ClassReader(in);
            return (reader.getAccess() & ACC_INTERFACE) != 0 ? null : reader.getSuperName();
        } catch (Exception e) {
            return null;
        }
    }
}
