// Build step, run by the JDK's source launcher from pom.xml (phase generate-sources):
//   java tools/AndroidResources.java <framework-res.apk> <extra R packages,...> <classes-only AARs,...>
// 1. unpacks the AARs that Maven copied to target/aar/{main,test}: classes into target/(test-)classes,
//    res, assets and R.txt into target/aapt/aar/<name> (res rewritten where aapt1 rejects aapt2-era forms);
// 2. pins every id of the committed R.java files (public.xml) and gives a placeholder to each pinned
//    resource that does not exist yet, so no library resource takes its id;
// 3. runs Debian's aapt (resources.ap_, R.txt), swaps the attr and anim type ids back to the committed ones
//    (aapt1 insists on attr being type 1) and fails if any committed id came out different;
// 4. writes R.java for the AAR packages and the extra packages into target/generated-sources/aapt, and
//    copies the sources that the compiler's excludes in pom.xml leave in into target/included-src (the source root).
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidResources {
    static final Path T = Paths.get("target");
    static final Path AAPT = T.resolve("aapt");
    static final Path GEN = T.resolve("generated-sources/aapt");
    /**
     * Both start at 1, so swap leaves every id unchanged until main reads attr's committed type
     * into swapA; swapB is never reassigned and stays at type 1, where aapt1 puts attr.
     */
    static int swapA = 1, swapB = 1; // type ids exchanged between aapt's numbering and the committed one

    /**
     * An unpacked AAR that has resources: name is the file name with its .aar suffix, pkg is the
     * manifest package or null, and dir is its folder under target/aapt/aar.
     */
    record Aar(String name, String pkg, Path dir) {}

    public static void main(String[] args) throws Exception {
        // Only the framework apk argument is required; the two later lists may be left out and
        // then count as empty through split.
        String framework = args[0];
        Set<String> extraPackages = split(args.length > 1 ? args[1] : "");
        Set<String> classesOnly = split(args.length > 2 ? args[2] : "");
        // Both output trees are emptied first, so no R.java or rewritten resource of an earlier
        // run survives; the classes folders are not cleared, and extracted classes overwrite files
        // in place.
        deleteTree(AAPT);
        deleteTree(GEN);
        Files.createDirectories(GEN);

        List<Aar> aars = new ArrayList<>();
        for (Path aar : list(T.resolve("aar/main"), ".aar")) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            // An AAR is classes-only when its file name starts with any listed prefix; unpack then
            // gets a null resource folder, extracts only jars and returns null, so the AAR never
            // joins aars, the res folders or the aapt run.
            boolean withRes = classesOnly.stream().noneMatch(name::startsWith);
            Aar a = unpack(aar, T.resolve("classes"), withRes ? AAPT.resolve("aar").resolve(name) : null);
            if (a != null) aars.add(a);
        }
        // Test AARs only give classes, into target/test-classes; their resources are never read.
        for (Path aar : list(T.resolve("aar/test"), ".aar")) unpack(aar, T.resolve("test-classes"), null);

        // committed R files: type/name -> id
        Map<String, Integer> committed = new TreeMap<>();
        Map<Integer, String> byId = new HashMap<>();
        Set<String> committedPackages = new HashSet<>();
        // Every R.java under src/main/java is parsed line by line in sorted path order: a static
        // final class line sets the current type, and each int field under it becomes the key
        // type/name mapped to its id; styleable fields are skipped because they are indices, not
        // ids.
        try (Stream<Path> s = Files.walk(Paths.get("src/main/java"))) {
            for (Path r : s.filter(p -> p.getFileName().toString().equals("R.java")).sorted().collect(Collectors.toList())) {
                String text = Files.readString(r);
                Matcher pm = Pattern.compile("^package ([\\w.]+);", Pattern.MULTILINE).matcher(text);
                if (pm.find()) committedPackages.add(pm.group(1));
                String type = null;
                for (String line : text.split("\n")) {
                    Matcher cm = Pattern.compile("static final class (\\w+)").matcher(line);
                    if (cm.find()) { type = cm.group(1); continue; }
                    // Fields match with or without final and in hex or decimal; int[] fields and
                    // lines before the first class line never match and are ignored.
                    Matcher im = Pattern.compile("public static (?:final )?int (\\w+) = (0x[0-9a-fA-F]+|\\d+);").matcher(line);
                    if (type == null || type.equals("styleable") || !im.find()) continue;
                    String key = type + "/" + im.group(1);
                    // The value is parsed as a long and narrowed to int, so hex above 0x7fffffff
                    // still parses and keeps its bits.
                    int id = im.group(2).startsWith("0x") ? (int) Long.parseLong(im.group(2).substring(2), 16) : (int) Long.parseLong(im.group(2));
                    Integer old = committed.put(key, id);
                    // A name may appear in several R files only with one id, and an id only under
                    // one name; otherwise the build stops, because public.xml could pin only one
                    // of them.
                    if (old != null && old != id) throw new IllegalStateException(key + " has two ids in the committed R files: " + hex(old) + ", " + hex(id) + " (" + r + ")");
                    String oldName = byId.put(id, key);
                    if (oldName != null && !oldName.equals(key)) throw new IllegalStateException(hex(id) + " names both " + oldName + " and " + key);
                }
            }
        }
        // swapA ends as the type byte of the last attr key in sorted order. With attr committed as
        // 0x7f04xxxx, swapA becomes 4, and swap exchanges types 4 and 1 from here on. With no
        // committed attr, or attr already at type 1, both stay 1 and nothing is exchanged.
        for (Map.Entry<String, Integer> e : committed.entrySet())
            if (e.getKey().startsWith("attr/")) swapA = (e.getValue() >> 16) & 0xff;

        // resources that exist: type/name (style names as written, with dots)
        List<Path> resDirs = new ArrayList<>();
        // The app's own res comes first, then each AAR's res in sorted AAR order; the same list
        // becomes aapt's -S folders.
        if (Files.isDirectory(Paths.get("src/main/res"))) resDirs.add(Paths.get("src/main/res"));
        for (Aar a : aars) if (Files.isDirectory(a.dir.resolve("res"))) resDirs.add(a.dir.resolve("res"));
        Set<String> existing = new HashSet<>();
        Set<String> ids = new TreeSet<>();
        for (Path res : resDirs) scanRes(res, existing, ids);
        Map<String, String> styleNames = new HashMap<>();
        // Committed R keys hold underscores where style names have dots, so style/Theme_App maps
        // back to style/Theme.App, the name that public.xml and the existing check need.
        for (String k : existing) if (k.startsWith("style/")) styleNames.put(k.replace('.', '_'), k);

        // public.xml with the committed ids, ids of every res folder, placeholders for what is missing
        Path pub = AAPT.resolve("public-res");
        Files.createDirectories(pub.resolve("values"));
        StringBuilder pubXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder holders = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Committed id names join the ids found in resources, and each is declared as an id item
        // in public.xml, so aapt defines it even if no resource file does.
        for (String k : committed.keySet()) if (k.startsWith("id/")) ids.add(k.substring(3));
        for (String id : ids) pubXml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        List<String> missing = new ArrayList<>();
        for (Map.Entry<String, Integer> e : committed.entrySet()) {
            String key = e.getKey(), type = key.substring(0, key.indexOf('/'));
            String name = key.substring(key.indexOf('/') + 1);
            // substring(6) drops the style/ prefix of the dotted name; a style found in no res
            // folder keeps its underscore name and gets its placeholder under that name.
            if (type.equals("style") && styleNames.containsKey(key)) name = styleNames.get(key).substring(6);
            // Pinned ids are written in aapt1's numbering through swap: with swapA 4, a committed
            // attr 0x7f040002 is pinned as 0x7f010002, and a committed 0x7f010005 of whatever type
            // sat at 1 is pinned as 0x7f040005; the swap after aapt turns both back.
            pubXml.append("  <public type=\"").append(type).append("\" name=\"").append(name)
                  .append("\" id=\"").append(hex(swap(e.getValue()))).append("\"/>\n");
            // Ids need no placeholder because the item declarations above already create them;
            // every other pinned resource that no res folder defines is listed and given a
            // placeholder, so aapt cannot hand its id to another resource.
            if (type.equals("id") || existing.contains(type + "/" + name)) continue;
            missing.add(key);
            placeholder(pub, holders, type, name);
        }
        pubXml.append("</resources>\n");
        holders.append("</resources>\n");
        Files.writeString(pub.resolve("values/public.xml"), pubXml);
        Files.writeString(pub.resolve("values/placeholders.xml"), holders);
        Files.write(AAPT.resolve("missing-resources.txt"), missing);
        System.out.println("[resources] " + committed.size() + " committed ids, " + missing.size()
            + " without a resource yet (placeholders, target/aapt/missing-resources.txt)");

        // aapt
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
            "-M", "src/main/AndroidManifest.xml", "-I", framework, "-F", AAPT.resolve("resources.ap_").toString(),
            "-J", Files.createDirectories(AAPT.resolve("r")).toString(), "--output-text-symbols", AAPT.toString(),
            "-S", pub.toString()));
        // public-res is the first -S folder, ahead of the app's and the AARs' res; aapt1 lets the
        // leftmost folder win when a resource is found in several, so the app's res beats a
        // library's.
        for (Path res : resDirs) { cmd.add("-S"); cmd.add(res.toString()); }
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        for (Aar a : aars) if (Files.isDirectory(a.dir.resolve("assets"))) { cmd.add("-A"); cmd.add(a.dir.resolve("assets").toString()); }
        // The exact command is saved so a failed run can be repeated by hand; inheritIO puts
        // aapt's own messages in the build log.
        Files.writeString(AAPT.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: see the lines above; command in " + AAPT.resolve("aapt-command.txt"));

        // attr back to its committed type id
        Path rtxt = AAPT.resolve("R.txt");
        // Runs only when attr is committed under a type other than 1; the .ap_ binary and R.txt
        // get the same exchange, so both end in the committed numbering.
        if (swapA != swapB) {
            swapApk(AAPT.resolve("resources.ap_"));
            // Every 0x7f followed by six lowercase hex digits in R.txt, including those inside
            // styleable int[] lists, goes through swap; ids of types other than swapA and swapB
            // come out unchanged.
            Matcher m = Pattern.compile("0x7f[0-9a-f]{6}").matcher(Files.readString(rtxt));
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, hex(swap((int) Long.parseLong(m.group().substring(2), 16))));
            m.appendTail(sb);
            Files.writeString(rtxt, sb);
        }

        // every committed id must come out as committed
        Map<String, String> symbols = new LinkedHashMap<>(); // "int type name" -> value
        // R.txt lines read like int attr colorAccent 0x7f040000 or int[] styleable X { 0x7f040000,
        // 0x7f040001 }; splitting with limit 4 keeps the whole value, braces included, in the
        // fourth field.
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) symbols.put(f[0] + " " + f[1] + " " + f[2], f[3]);
        }
        List<String> wrong = new ArrayList<>();
        for (Map.Entry<String, Integer> e : committed.entrySet()) {
            // A committed attr/x is looked up as int attr x; an id that aapt did not emit, or
            // emitted with another value, is collected, and all of them are reported together.
            String v = symbols.get("int " + e.getKey().replace('/', ' '));
            if (v == null || (int) Long.parseLong(v.substring(2), 16) != e.getValue()) wrong.add(e.getKey() + " committed " + hex(e.getValue()) + ", aapt " + v);
        }
        if (!wrong.isEmpty()) throw new IllegalStateException("committed ids changed:\n  " + String.join("\n  ", wrong));

        // generated R classes
        Map<String, Set<String>> perPackage = new TreeMap<>();
        for (Aar a : aars) {
            Path own = a.dir.resolve("R.txt");
            // An AAR gets an R class only if its manifest names a package, that package has no
            // committed R.java, and it shipped an R.txt; the names come from its own R.txt, the
            // values from the merged R.txt.
            if (a.pkg == null || committedPackages.contains(a.pkg) || !Files.exists(own)) continue;
            Set<String> names = perPackage.computeIfAbsent(a.pkg, k -> new LinkedHashSet<>());
            for (String line : Files.readAllLines(own)) {
                String[] f = line.split(" ", 4);
                if (f.length == 4) names.add(f[0] + " " + f[1] + " " + f[2]);
            }
        }
        // Extra packages get every symbol of the merged R.txt unless they already have a committed
        // R.java; put replaces the narrower set of an AAR with the same package.
        for (String pkg : extraPackages) if (!committedPackages.contains(pkg)) perPackage.put(pkg, symbols.keySet());
        for (Map.Entry<String, Set<String>> e : perPackage.entrySet()) writeR(e.getKey(), e.getValue(), symbols);

        copyKotlinSources();
    }

    // ---------------------------------------------------------------- AARs
    static Aar unpack(Path aar, Path classes, Path resOut) throws IOException {
        // pkg stays null when the AAR has no manifest or the manifest has no package attribute.
        String pkg = null;
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // classes.jar and every jar under libs/ are extracted into the same classes
                // folder, so a later jar overwrites same-named classes of an earlier one.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = z.getInputStream(e)) { unzip(in, classes); }
                } else if (resOut != null && (n.startsWith("res/") || n.startsWith("assets/") || n.equals("R.txt"))) {
                    Path out = resOut.resolve(n);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                } else if (n.equals("AndroidManifest.xml")) {
                    // The manifest is read as text and its first package="..." attribute is taken.
                    Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    if (m.find()) pkg = m.group(1);
                }
            }
        }
        // Classes-only and test AARs end here with null; aapt1Compat runs only on extracted res
        // folders.
        if (resOut == null) return null;
        if (Files.isDirectory(resOut.resolve("res"))) aapt1Compat(resOut.resolve("res"));
        return new Aar(aar.getFileName().toString(), pkg, resOut);
    }

    static void unzip(InputStream jar, Path to) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Jar manifests and signature files are skipped, so the shared classes folder holds no
            // signature file of any single jar.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
            // Normalized entry paths that would land outside the target folder, for example
            // through ../, are skipped.
            Path out = to.resolve(n).normalize();
            if (!out.startsWith(to)) continue;
            Files.createDirectories(out.getParent());
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Rewrites forms of aapt2-era AAR resources that aapt1 rejects. */
    static void aapt1Compat(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String t = Files.readString(f), o = t;
                // The id, percent-dimen and android: attr rewrites touch only files in values
                // folders such as values-v21; inline aapt:attr blocks are moved out of XML files
                // in any folder.
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    t = t.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // For example, <dimen name="w">50%</dimen> becomes <item type="dimen"
                    // format="fraction" name="w">50%</item>.
                    t = t.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                    // Redeclared framework attributes named android:... lose their format
                    // attribute, whichever attribute is written first.
                    t = t.replaceAll("(<attr name=\"android:\\w+\") format=\"[^\"]*\"", "$1")
                         .replaceAll("<attr format=\"[^\"]*\" (name=\"android:\\w+\")", "<attr $1");
                }
                if (t.contains("<aapt:attr")) t = moveInlineAttrs(f, t);
                // A file is written back only when a rewrite changed it.
                if (!t.equals(o)) Files.writeString(f, t);
            }
        }
    }

    /** aapt1 does not know inline {@code <aapt:attr>} resources: each goes to a file of its own beside the original. */
    static String moveInlineAttrs(Path f, String t) throws IOException {
        // Group 1 is the attribute name, group 2 the inline element and group 3 its tag; the lazy
        // match ends at the first closing tag of that name.
        Pattern p = Pattern.compile("<aapt:attr name=\"([\\w:]+)\">\\s*(<(\\w+)[\\s\\S]*?</\\3>)\\s*</aapt:attr>");
        // The base joins the file name with the folder's qualifier, lowercased and with anything
        // outside a-z0-9_ made _: drawable-v24/ic.xml gives ic_v24, so same-named files of
        // different qualifiers get different names.
        String base = f.getFileName().toString().replaceFirst("\\.xml$", "")
            + f.getParent().getFileName().toString().replaceFirst("^[^-]*", "").toLowerCase().replaceAll("[^a-z0-9_]", "_");
        // Each pass takes the first block still present, so n numbers the blocks in document order
        // (ic_v24__aapt_0, ic_v24__aapt_1, ...); the loop returns when none remains.
        for (int n = 0; ; n++) {
            Matcher m = p.matcher(t);
            if (!m.find()) return t;
            String body = m.group(2);
            // The extracted element becomes the root of a new file, so it gets the android
            // namespace declaration if it lacks one.
            if (!body.contains("xmlns:android")) body = body.replaceFirst("^<(\\w+)", "<$1 xmlns:android=\"http://schemas.android.com/apk/res/android\"");
            String name = base + "__aapt_" + n;
            // An objectAnimator, or a set whose text contains Animator, goes to animator; any
            // other element goes to drawable, in an unqualified folder beside the original's
            // folder.
            Path dir = f.getParent().getParent().resolve(m.group(3).equals("objectAnimator") || m.group(3).equals("set") && body.contains("Animator") ? "animator" : "drawable");
            Files.createDirectories(dir);
            Files.writeString(dir.resolve(name + ".xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + body + "\n");
            String attr = m.group(1);
            String ref = " " + attr + "=\"@" + dir.getFileName() + "/" + name + "\"";
            t = t.substring(0, m.start()) + t.substring(m.end());
            // the attribute goes on the element that held the inline part
            int open = t.lastIndexOf('<', m.start());
            int end = t.indexOf('>', open);
            if (t.charAt(end - 1) == '/') end--;
            t = t.substring(0, end) + ref + t.substring(end);
        }
    }

    // ---------------------------------------------------------------- resources present
    static void scanRes(Path res, Set<String> existing, Set<String> ids) throws IOException {
        // Ids declared inline as @+id/name in non-values XML are collected; their names may
        // contain dots.
        Pattern plusId = Pattern.compile("@\\+id/([\\w.]+)");
        try (Stream<Path> dirs = Files.list(res)) {
            for (Path dir : dirs.filter(Files::isDirectory).collect(Collectors.toList())) {
                // The type is the folder name up to its first '-', so layout-land and layout both
                // give layout.
                String type = dir.getFileName().toString().split("-")[0];
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path f : files.collect(Collectors.toList())) {
                        String fn = f.getFileName().toString();
                        if (type.equals("values")) {
                            String t = Files.readString(f);
                            int depth = 0;
                            // Comments are removed, and the text is cut before each '<' so each
                            // piece starts with one tag; an opening tag that is not self-closing
                            // raises depth and a closing tag lowers it, so depth 1 holds the
                            // children of the root element.
                            for (String tag : t.replaceAll("<!--[\\s\\S]*?-->", "").split("(?=<)")) {
                                Matcher tm = Pattern.compile("^<(/?)([\\w-]+)([^>]*?)(/?)>").matcher(tag);
                                if (!tm.find()) continue;
                                if (tm.group(1).equals("/")) { depth--; continue; }
                                String name = attr(tm.group(3), "name");
                                String kind = tm.group(2);
                                if (depth == 1 && name != null) {
                                    // An item takes its kind from its type attribute, and one
                                    // without it gives null and is not recorded; string-array and
                                    // integer-array count as array and declare-styleable as
                                    // styleable, while other tags are their own kind.
                                    if (kind.equals("item")) kind = attr(tm.group(3), "type");
                                    else if (kind.endsWith("-array")) kind = "array";
                                    else if (kind.equals("declare-styleable")) kind = "styleable";
                                    if (kind != null) existing.add(kind + "/" + name);
                                    if ("id".equals(kind)) ids.add(name);
                                } else if (depth == 2 && kind.equals("attr") && name != null && !name.startsWith("android:")) {
                                    existing.add("attr/" + name);
                                }
                                if (tm.group(4).isEmpty() && !kind.equals("?xml")) depth++;
                            }
                        } else {
                            // Outside values, each file is a resource named by its file name up to
                            // the first dot, so ic_x.9.png gives drawable/ic_x.
                            existing.add(type + "/" + fn.substring(0, fn.indexOf('.') < 0 ? fn.length() : fn.indexOf('.')));
                            if (fn.endsWith(".xml")) {
                                Matcher m = plusId.matcher(Files.readString(f));
                                while (m.find()) ids.add(m.group(1));
                            }
                        }
                    }
                }
            }
        }
    }

    static String attr(String attrs, String name) {
        // The name must start the string or follow whitespace, so looking up name does not match
        // android:name; only double-quoted values are found.
        Matcher m = Pattern.compile("(?:^|\\s)" + name + "\\s*=\\s*\"([^\"]*)\"").matcher(attrs);
        return m.find() ? m.group(1) : null;
    }

    /** A resource that a committed id names and that does not exist yet: one that fails loudly or shows plainly. */
    static void placeholder(Path pub, StringBuilder values, String type, String name) throws IOException {
        String ns = "xmlns:android=\"http://schemas.android.com/apk/res/android\"";
        switch (type) {
            // Values placeholders are meant to be noticed: strings read [missing string name],
            // colours get the same fixed colour as drawable placeholders, and numbers are zero and
            // booleans false.
            case "string": values.append("  <string name=\"").append(name).append("\">[missing string ").append(name).append("]</string>\n"); break;
            case "color": values.append("  <color name=\"").append(name).append("\">#ffff00ff</color>\n"); break;
            case "dimen": values.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
            case "style": values.append("  <style name=\"").append(name).append("\"/>\n"); break;
            case "attr": values.append("  <attr name=\"").append(name).append("\"/>\n"); break;
            case "array": values.append("  <array name=\"").append(name).append("\"/>\n"); break;
            case "bool": values.append("  <bool name=\"").append(name).append("\">false</bool>\n"); break;
            case "integer": values.append("  <integer name=\"").append(name).append("\">0</integer>\n"); break;
            // The root tag names the class missing.layout.<name>, so inflating the layout fails
            // unless such a class exists.
            case "layout": file(pub, type, name + ".xml", "<missing.layout." + name + " " + ns + "/>"); break;
            case "drawable": case "mipmap":
                file(pub, type, name + ".xml", "<shape " + ns + "><solid android:color=\"#ffff00ff\"/></shape>"); break;
            case "menu": file(pub, type, name + ".xml", "<menu " + ns + "/>"); break;
            case "anim": file(pub, type, name + ".xml", "<set " + ns + "/>"); break;
            case "raw": file(pub, type, name + ".txt", "[missing raw " + name + "]"); break;
            // Any other type, such as xml, gets a file whose root element is <missing>.
            default: file(pub, type, name + ".xml", "<missing " + ns + "/>");
        }
    }

    static void file(Path pub, String type, String fileName, String xml) throws IOException {
        Path f = Files.createDirectories(pub.resolve(type)).resolve(fileName);
        Files.writeString(f, fileName.endsWith(".xml") ? "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + xml + "\n" : xml);
    }

    // ---------------------------------------------------------------- type swap in the binary output
    static int swap(int id) {
        // Only app ids with package byte 0x7f change, so framework ids pass through untouched.
        // With swapA 4 and swapB 1, 0x7f040003 becomes 0x7f010003, 0x7f010003 becomes 0x7f040003,
        // and 0x7f020003 is returned unchanged.
        if ((id >>> 24) != 0x7f) return id;
        int t = (id >> 16) & 0xff;
        if (t == swapA) t = swapB; else if (t == swapB) t = swapA; else return id;
        return (id & 0xff00ffff) | (t << 16);
    }

    /**
     * The archive is read fully into memory first, because it is rewritten at the same path.
     */
    static void swapApk(Path apk) throws IOException {
        Map<ZipEntry, byte[]> entries = new LinkedHashMap<>();
        try (ZipFile z = new ZipFile(apk.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) entries.put(e, z.getInputStream(e).readAllBytes());
        }
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(apk))) {
            for (Map.Entry<ZipEntry, byte[]> e : entries.entrySet()) {
                byte[] data = e.getValue();
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getKey().getName().equals("resources.arsc")) swapTable(b);
                else if (data.length > 8 && b.getShort(0) == 0x0003) swapXml(b);
                ZipEntry n = new ZipEntry(e.getKey().getName());
                n.setMethod(e.getKey().getMethod());
                // ZipOutputStream needs size, compressed size and CRC before putNextEntry for
                // STORED entries, while DEFLATED ones get them from the stream, so each entry
                // keeps its original method.
                if (n.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setSize(data.length); n.setCompressedSize(data.length); n.setCrc(crc.getValue());
                }
                out.putNextEntry(n);
                out.write(data);
                out.closeEntry();
            }
        }
    }

    static void swapValue(ByteBuffer b, int at) { // Res_value: size u16, res0 u8, dataType u8, data u32
        int type = b.get(at + 3) & 0xff;
        // Only the data word of values with these four data types goes through swap; a value of
        // any other type keeps its data, even if it looks like 0x7f....
        if (type == 0x01 || type == 0x02 || type == 0x07 || type == 0x08) b.putInt(at + 4, swap(b.getInt(at + 4)));
    }

    static void swapTable(ByteBuffer b) {
        // The walk starts after the table header, whose size is at offset 2, and steps by each
        // chunk's size at offset 4, up to the table's total size.
        int pos = b.getShort(2) & 0xffff, end = b.getInt(4);
        for (; pos < end; pos += b.getInt(pos + 4)) {
            if (b.getShort(pos) != 0x0200) continue; // package
            // Only the 0x7f package is changed; its type-strings offset follows the 4-byte package
            // id and the 256-byte package name.
            if (b.getInt(pos + 8) != 0x7f) continue;
            int typeStrings = pos + b.getInt(pos + 8 + 4 + 256);
            int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
            // The type-name pool has one 4-byte string offset per type at index type id - 1; with
            // swapA 4 and swapB 1, the offsets at indices 3 and 0 are exchanged, so each type id
            // keeps the right name after the exchange.
            int ia = offsets + 4 * (swapA - 1), ib = offsets + 4 * (swapB - 1);
            int tmp = b.getInt(ia); b.putInt(ia, b.getInt(ib)); b.putInt(ib, tmp);
            int pend = pos + b.getInt(pos + 4);
            // Both chunk kinds checked below carry their type id in the byte at offset 8, which is
            // exchanged the same way; only 0x0201 chunks hold entries whose values need rewriting.
            for (int c = pos + (b.getShort(pos + 2) & 0xffff); c < pend; c += b.getInt(c + 4)) {
                int ct = b.getShort(c) & 0xffff;
                if (ct != 0x0201 && ct != 0x0202) continue;
                int id = b.get(c + 8) & 0xff;
                if (id == swapA) b.put(c + 8, (byte) swapB); else if (id == swapB) b.put(c + 8, (byte) swapA);
                if (ct != 0x0201) continue;
                if ((b.get(c + 9) & 0x01) != 0) throw new IllegalStateException("sparse type chunk not expected from aapt1");
                // There are count entry offsets right after the chunk header, and entry data
                // starts at the offset stored at 16; an offset of -1 means the entry has no value
                // in this configuration.
                int count = b.getInt(c + 12), entries = c + b.getInt(c + 16), offs = c + (b.getShort(c + 2) & 0xffff);
                for (int i = 0; i < count; i++) {
                    int o = b.getInt(offs + 4 * i);
                    if (o == -1) continue;
                    int e = entries + o, size = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff;
                    // A simple entry holds one value right after its header; when flag bit 0 is
                    // set, the entry holds a parent id at +8 and a count at +12, followed by that
                    // many 12-byte maps, and each map's id and value go through swap.
                    if ((flags & 0x0001) == 0) { swapValue(b, e + size); continue; }
                    b.putInt(e + 8, swap(b.getInt(e + 8))); // parent
                    int n = b.getInt(e + 12);
                    for (int k = 0, m = e + size; k < n; k++, m += 12) {
                        b.putInt(m, swap(b.getInt(m)));
                        swapValue(b, m + 4);
                    }
                }
            }
        }
    }

    static void swapXml(ByteBuffer b) {
        // The end is capped at the buffer's limit, and a size of zero or less stops the walk, so
        // the loop always moves forward.
        int end = Math.min(b.getInt(4), b.limit());
        for (int c = b.getShort(2) & 0xffff; c + 8 <= end; c += b.getInt(c + 4)) {
            int ct = b.getShort(c) & 0xffff, size = b.getInt(c + 4);
            if (size <= 0) return;
            if (ct == 0x0180) {
                // Each 4-byte word after the 8-byte chunk header goes through swap.
                for (int i = c + 8; i < c + size; i += 4) b.putInt(i, swap(b.getInt(i)));
            } else if (ct == 0x0102) {
                int ext = c + (b.getShort(c + 2) & 0xffff);
                // The attributes start attributeStart bytes past the element extension and are
                // asize bytes apart, with the typed value 12 bytes into each one.
                int start = b.getShort(ext + 8) & 0xffff, asize = b.getShort(ext + 10) & 0xffff, count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) swapValue(b, ext + start + i * asize + 12);
            }
        }
    }

    // ---------------------------------------------------------------- R classes and sources
    static void writeR(String pkg, Set<String> names, Map<String, String> symbols) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String k : names) {
            // Names without a value in the merged R.txt are dropped, so a generated R class lists
            // only symbols that aapt produced for the app.
            String v = symbols.get(k);
            if (v == null) continue;
            String[] f = k.split(" ");
            // For int[] values, { a, b } from R.txt becomes {a, b}; all other values are copied as
            // written.
            boolean array = f[0].equals("int[]");
            // Fields are grouped into one nested class per type, in sorted type order, and each
            // field is declared public static final.
            types.computeIfAbsent(f[1], t -> new StringBuilder())
                 .append("    public static final ").append(f[0]).append(' ').append(f[2]).append(" = ")
                 .append(array ? v.replace("{ ", "{").replace(" }", "}") : v).append(";\n");
        }
        StringBuilder sb = new StringBuilder("// Generated by tools/AndroidResources.java from aapt's R.txt.\npackage " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            sb.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        sb.append("}\n");
        // The file goes under generated-sources/aapt at the package's path, so com.a.b gives
        // com/a/b/R.java.
        Path f = GEN.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb);
    }

    /** The source root of the build: a copy of src/main/java with the compiler's excludes applied (Java and Kotlin alike). */
    static void copyKotlinSources() throws IOException {
        Path src = Paths.get("src/main/java"), dst = T.resolve("included-src");
        // The copy is cleared first because Files.copy below has no REPLACE_EXISTING and would
        // fail on a file left by an earlier run.
        deleteTree(dst);
        String pom = Files.readString(Paths.get("pom.xml"));
        List<PathMatcher> excludes = new ArrayList<>();
        // Every <exclude> element anywhere in pom.xml becomes a glob matched against paths
        // relative to src/main/java.
        Matcher m = Pattern.compile("<exclude>([^<]+)</exclude>").matcher(pom);
        while (m.find()) excludes.add(FileSystems.getDefault().getPathMatcher("glob:" + m.group(1).trim()));
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path rel = src.relativize(f);
                if (excludes.stream().anyMatch(x -> x.matches(rel))) continue;
                Path out = dst.resolve(rel);
                Files.createDirectories(out.getParent());
                Files.copy(f, out);
            }
        }
    }

    // ---------------------------------------------------------------- small helpers
    static Set<String> split(String s) {
        // "" gives an empty set, and "a, b," gives [a, b] in their original order.
        return Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        // Paths come back sorted, so AARs unpack in a stable order and the same jar wins each time
        // two define the same class.
        try (Stream<Path> s = Files.list(dir)) { return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList()); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order deletes each file and subfolder before the folder that holds it.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    /**
     * Gives eight zero-padded lowercase hex digits, so 2130968576 gives 0x7f040000.
     */
    static String hex(int id) { return String.format("0x%08x", id); }
}
