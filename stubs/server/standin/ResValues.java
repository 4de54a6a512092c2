// Stand-in site server (not part of the app): the app's string values, read from the app's
// src/main/res/values/strings*.xml (relative to the working directory, the repository root under
// Maven; -Dstandin.res=<dir> points elsewhere), so the feedback and update answers use the same
// form fields, JSON keys and tokens the app does.
package standin;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class ResValues {
    private static Map<String, String> values;

    private ResValues() {
    }

    /** The value of the app's string resource with this name. */
    static synchronized String get(String name) {
        if (values == null) {
            Map<String, String> m = new HashMap<>();
            File dir = new File(System.getProperty("standin.res", "src/main/res/values"));
            File[] files = dir.listFiles((d, n) -> n.startsWith("strings") && n.endsWith(".xml"));
            if (files == null) throw new IllegalStateException("no string resources in " + dir.getAbsolutePath());
            try {
                for (File f : files) {
                    NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f)
                            .getElementsByTagName("string");
                    for (int i = 0; i < strings.getLength(); i++) {
                        Element e = (Element) strings.item(i);
                        m.put(e.getAttribute("name"), unescape(e.getTextContent()));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read the string resources", e);
            }
            values = m;
        }
        String v = values.get(name);
        if (v == null) throw new IllegalStateException("no string resource " + name);
        return v;
    }

    /** Android's string escapes: \" \' \\ \n \t. */
    private static String unescape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                b.append(n == 'n' ? '\n' : n == 't' ? '\t' : n);
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }
}
