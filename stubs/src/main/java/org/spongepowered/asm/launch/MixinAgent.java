// Stand-in for SpongePowered Mixin's launcher: a java agent that applies the configs' mixins to their target classes.
package org.spongepowered.asm.launch;

import java.io.*;
import java.lang.instrument.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.*;
import java.util.jar.Manifest;
import java.util.regex.*;
import java.util.stream.Stream;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;

import static org.objectweb.asm.Opcodes.*;

public final class MixinAgent implements ClassFileTransformer {
    private static final Pattern PACKAGE = Pattern.compile("\"package\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern LIST = Pattern.compile("\"(?:mixins|client|server)\"\\s*:\\s*\\[([^\\]]*)\\]");
    private static final Pattern STRING = Pattern.compile("\"([^\"]+)\"");
    private static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo", CIR = CI + "Returnable";
    private static final Map<String, String> BOXES = Map.of("Z", "Boolean", "C", "Character", "B", "Byte", "S", "Short", "I", "Integer", "F", "Float", "J", "Long", "D", "Double");
    private final Map<String, List<byte[]>> mixins = new HashMap<>();

    public static void premain(String args, Instrumentation inst) {
        try {
            boolean given = args != null && !args.isBlank();
            List<String> configs = new ArrayList<>(given ? Arrays.asList(args.split(",")) : List.of());
            for (URL url : given ? List.<URL>of() : Collections.list(ClassLoader.getSystemResources("META-INF/MANIFEST.MF"))) {
                try (InputStream in = url.openStream()) {
                    configs.addAll(Arrays.asList(Objects.toString(new Manifest(in).getMainAttributes().getValue("MixinConfigs"), "").split(",")));
                }
            }
            MixinAgent agent = new MixinAgent();
            for (String config : new LinkedHashSet<>(configs)) if (!config.isBlank()) agent.load(config.trim());
            inst.addTransformer(agent);
        } catch (Throwable t) {
            System.err.println("[Mixin] agent failed to start");
            t.printStackTrace();
        }
    }

    private void load(String config) throws IOException {
        String json = new String(read(config), StandardCharsets.UTF_8);
        Matcher pkg = PACKAGE.matcher(json), list = LIST.matcher(json);
        String prefix = pkg.find() ? pkg.group(1) + "." : "";
        while (list.find()) {
            for (Matcher name = STRING.matcher(list.group(1)); name.find(); ) {
                byte[] bytes = read((prefix + name.group(1)).replace('.', '/') + ".class");
                ClassNode mixin = node(bytes);
                AnnotationNode ann = annotation("Lorg/spongepowered/asm/mixin/Mixin;", mixin.visibleAnnotations, mixin.invisibleAnnotations);
                if (ann == null) throw new IllegalArgumentException("[Mixin] " + mixin.name + " has no @Mixin");
                for (Object target : values(ann, "value")) mixins.computeIfAbsent(((Type) target).getInternalName(), k -> new ArrayList<>()).add(bytes);
            }
        }
    }

    private static byte[] read(String resource) throws IOException {
        try (InputStream in = Objects.requireNonNull(ClassLoader.getSystemResourceAsStream(resource), "[Mixin] resource not found: " + resource)) {
            return in.readAllBytes();
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] buffer) {
        List<byte[]> list = name == null ? null : mixins.get(name);
        if (list == null) return null;
        try {
            ClassNode target = node(buffer);
            Map<MethodNode, InsnList> heads = new LinkedHashMap<>();
            for (byte[] bytes : list) apply(target, node(rename(bytes, new ClassReader(bytes).getClassName(), name)), heads);
            heads.forEach((method, head) -> method.instructions.insert(head));
            ClassLoader resources = loader == null ? ClassLoader.getSystemClassLoader() : loader;
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES | ClassWriter.COMPUTE_MAXS) {
                @Override
                protected String getCommonSuperClass(String a, String b) {
                    Set<String> ancestors = new HashSet<>();
                    for (String t = a; t != null; t = superOf(t, resources, target)) ancestors.add(t);
                    for (String t = b; t != null; t = superOf(t, resources, target)) if (ancestors.contains(t)) return t;
                    return "java/lang/Object";
                }
            };
            target.accept(writer);
            return writer.toByteArray();
        } catch (Throwable t) {
            System.err.println("[Mixin] failed to transform " + name);
            t.printStackTrace();
            return null;
        }
    }

    // Rewrites the constant pool so that the mixin's own name (as owner, type or inside descriptors) becomes the target's.
    private static byte[] rename(byte[] bytes, String from, String to) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        out.write(in.readNBytes(10));
        for (int i = 1, count = (bytes[8] & 0xFF) << 8 | bytes[9] & 0xFF; i < count; i++) {
            int tag = in.readUnsignedByte();
            String s = tag == 1 ? in.readUTF() : null;
            out.writeByte(tag);
            if (s != null) out.writeUTF(s.equals(from) ? to : s.replace("L" + from + ";", "L" + to + ";"));
            else out.write(in.readNBytes(switch (tag) { case 7, 8, 16, 19, 20 -> 2; case 15 -> 3; case 5, 6 -> 8; default -> 4; }));
            if (tag == 5 || tag == 6) i++;
        }
        in.transferTo(out);
        return buffer.toByteArray();
    }

    private static void apply(ClassNode target, ClassNode mixin, Map<MethodNode, InsnList> heads) {
        for (MethodNode m : mixin.methods) {
            if (m.name.equals("<init>") || m.name.equals("<clinit>") || (m.access & ACC_ABSTRACT) != 0) continue;
            if (target.methods.removeIf(old -> old.name.equals(m.name) && old.desc.equals(m.desc))) System.err.println("[Mixin] overwrote " + target.name + "." + m.name);
            target.methods.add(m);
            AnnotationNode inject = annotation("Lorg/spongepowered/asm/mixin/injection/Inject;", m.visibleAnnotations, m.invisibleAnnotations);
            if (inject != null) inject(target, m, inject, heads);
        }
    }

    private static void inject(ClassNode target, MethodNode handler, AnnotationNode inject, Map<MethodNode, InsnList> heads) {
        for (Object at : values(inject, "at")) if (!values((AnnotationNode) at, "value").contains("HEAD")) System.err.println("[Mixin] only @At(\"HEAD\") is supported: " + handler.name);
        Type[] params = Type.getArgumentTypes(handler.desc);
        String callback = params.length == 0 ? "" : params[params.length - 1].getInternalName();
        if (!callback.equals(CI) && !callback.equals(CIR)) throw new IllegalArgumentException(handler.name + " must take a CallbackInfo last");
        Type[] wanted = Arrays.copyOf(params, params.length - 1);
        boolean cancellable = values(inject, "cancellable").contains(true), returnable = callback.equals(CIR), found = false;
        boolean handlerStatic = (handler.access & ACC_STATIC) != 0, itf = (target.access & ACC_INTERFACE) != 0;
        int invoke = handlerStatic ? INVOKESTATIC : (handler.access & ACC_PRIVATE) != 0 ? INVOKESPECIAL : itf ? INVOKEINTERFACE : INVOKEVIRTUAL;
        for (Object selector : values(inject, "method")) {
            for (MethodNode m : target.methods) {
                Type[] args = Type.getArgumentTypes(m.desc);
                Type ret = Type.getReturnType(m.desc);
                boolean isStatic = (m.access & ACC_STATIC) != 0;
                if (!m.name.equals(((String) selector).replaceAll("\\(.*", "")) || m == handler || m.instructions.size() == 0
                        || args.length < wanted.length || !Arrays.equals(wanted, Arrays.copyOf(args, wanted.length))) continue;
                if (m.name.equals("<init>") || isStatic && !handlerStatic || (returnable || cancellable) && returnable == (ret.getSort() == Type.VOID)) {
                    System.err.println("[Mixin] cannot inject " + handler.name + handler.desc + " into " + target.name + "." + m.name + m.desc);
                    continue;
                }
                found = true;
                InsnList head = heads.computeIfAbsent(m, k -> new InsnList());
                int ci = m.maxLocals++;
                add(head, new TypeInsnNode(NEW, callback), new InsnNode(DUP), new LdcInsnNode(m.name), new InsnNode(cancellable ? ICONST_1 : ICONST_0),
                        new MethodInsnNode(INVOKESPECIAL, callback, "<init>", "(Ljava/lang/String;Z)V", false), new VarInsnNode(ASTORE, ci));
                if (!handlerStatic) head.add(new VarInsnNode(ALOAD, 0));
                for (int i = 0, slot = isStatic ? 0 : 1; i < wanted.length; slot += wanted[i++].getSize()) head.add(new VarInsnNode(wanted[i].getOpcode(ILOAD), slot));
                add(head, new VarInsnNode(ALOAD, ci), new MethodInsnNode(invoke, target.name, handler.name, handler.desc, itf));
                if (!cancellable) continue;
                LabelNode proceed = new LabelNode();
                add(head, new VarInsnNode(ALOAD, ci), new MethodInsnNode(INVOKEVIRTUAL, CI, "isCancelled", "()Z", false), new JumpInsnNode(IFEQ, proceed));
                String box = BOXES.containsKey(ret.getDescriptor()) ? "java/lang/" + BOXES.get(ret.getDescriptor()) : ret.getInternalName();
                if (returnable) add(head, new VarInsnNode(ALOAD, ci), new MethodInsnNode(INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;", false), new TypeInsnNode(CHECKCAST, box));
                if (returnable && ret.getSort() < Type.ARRAY) head.add(new MethodInsnNode(INVOKEVIRTUAL, box, ret.getClassName() + "Value", "()" + ret.getDescriptor(), false));
                add(head, new InsnNode(ret.getOpcode(IRETURN)), proceed);
            }
        }
        if (!found) System.err.println("[Mixin] no target method in " + target.name + " for " + handler.name + handler.desc);
    }

    private static void add(InsnList list, AbstractInsnNode... insns) {
        for (AbstractInsnNode insn : insns) list.add(insn);
    }

    private static ClassNode node(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_FRAMES);
        return node;
    }

    private static AnnotationNode annotation(String desc, List<AnnotationNode> visible, List<AnnotationNode> invisible) {
        return Stream.of(visible, invisible).filter(Objects::nonNull).flatMap(List::stream).filter(a -> a.desc.equals(desc)).findFirst().orElse(null);
    }

    private static List<?> values(AnnotationNode a, String key) {
        int i = a.values == null ? -1 : a.values.indexOf(key);
        Object v = i < 0 ? null : a.values.get(i + 1);
        return v instanceof List<?> l ? l : v == null ? List.of() : List.of(v);
    }

    // Walks super classes through class-file resources, never loading classes; anything unresolved falls back to Object.
    private static String superOf(String name, ClassLoader loader, ClassNode current) {
        if (name.equals(current.name)) return (current.access & ACC_INTERFACE) != 0 ? null : current.superName;
        try (InputStream in = loader.getResourceAsStream(name + ".class")) {
            ClassReader reader = in == null ? null : new ClassReader(in);
            return reader == null || (reader.getAccess() & ACC_INTERFACE) != 0 ? null : reader.getSuperName();
        } catch (IOException e) {
            return null;
        }
    }
}
