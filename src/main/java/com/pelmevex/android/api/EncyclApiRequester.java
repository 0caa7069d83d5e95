/*
 * Returns a fixed JSON category tree built in memory, without making any request. The outer object
 * has a data node with category_id -1 and an empty name, whose only child is root (id 1), which
 * holds nodes 1, 3 and 4; node 1 holds 1.1 and 1.2, node 1.1 holds 1.1.1 and 1.1.2, and node 3
 * holds 3.1 and 3.2. Every node carries the same four keys found in EncyclApiConstant, and the
 * result flag rs sits beside data at the top level.
 */
package com.pelmevex.android.api;

public class EncyclApiRequester extends BaseAutogenRestfulApiRequester {
    public static String getEncyclJsonStr() {
        StringBuffer jsonStr = new StringBuffer();
        jsonStr.append("{");
        jsonStr.append("\"data\":{");
        // The outermost node uses ID -1 and an empty name to stand above the single root entry.
        jsonStr.append("\"category_id\":-1,");
        jsonStr.append("\"category_name\":\"\",");
        jsonStr.append("\"children\":[");
        jsonStr.append("{");
        jsonStr.append("\"category_id\":1,");
        jsonStr.append("\"category_name\":\"root\",");
        jsonStr.append("\"children\":[");
        jsonStr.append("{");
        jsonStr.append("\"category_id\":2,");
        jsonStr.append("\"category_name\":\"1\",");
        jsonStr.append("\"children\":[");
        jsonStr.append("{");
        jsonStr.append("\"category_id\":5,");
        jsonStr.append("\"category_name\":\"1.1\",");
        jsonStr.append("\"children\":[");
        jsonStr.append("{");
        jsonStr.append("\"category_id\":8,");
        jsonStr.append("\"category_name\":\"1.1.1\",");
        jsonStr.append("\"children\":[");
        // Leaf nodes still carry an empty children array, so every node has the same four keys.
        jsonStr.append("],");
        jsonStr.append("\"topic_count\":0");
        // A closing brace followed by a comma means another sibling node follows; the last child
        // in an array closes without one, so commas must be adjusted when nodes are added or
        // removed.
        jsonStr.append("},");
        jsonStr.append("{");
        jsonStr.append("\"category_id\":9,");
        jsonStr.append("\"category_name\":\"1.1.2\",");
        jsonStr.append("\"children\":[");
        jsonStr.append("],");
        jsonStr.append("\"topic_count\":0");
        jsonStr.append("}");
        jsonStr.append("],");
        jsonStr.append("\"topic_count\":0");
        jsonStr.append("},");
        jsonStr.append("{");
        jsonStr.append("\"category_id\":6,");
        jsonStr.append("\"category_name\":\"1.2\",");
        jsonStr.append("\"children\":[");
        jsonStr.append("],");
        jsonStr.append("\"topic_count\":0");
        jsonStr.append("}");
        jsonStr.append("],");
        jsonStr.append("\"topic_count\":0");
        jsonStr.append("},");
        jsonStr.append("{");
        jsonStr.append("\"category_id\":4,");
        jsonStr.append("\"category_name\":\"3\",");
        jsonStr.append("\"children\":[");
        jsonStr.append("{");
        jsonStr.append("\"category_id\":22,");
        jsonStr.append("\"category_name\":\"3.1\",");
        jsonStr.append("\"children\":[");
        jsonStr.append("],");
        jsonStr.append("\"topic_count\":0");
        jsonStr.append("},");
        jsonStr.append("{");
        jsonStr.append("\"category_id\":23,");
        jsonStr.append("\"category_name\":\"3.2\",");
        jsonStr.append("\"children\":[");
        jsonStr.append("],");
        jsonStr.append("\"topic_count\":0");
        jsonStr.append("}");
        jsonStr.append("],");
        jsonStr.append("\"topic_count\":0");
        jsonStr.append("},");
        jsonStr.append("{");
        jsonStr.append("\"category_id\":59,");
        jsonStr.append("\"category_name\":\"4\",");
        jsonStr.append("\"children\":[");
        jsonStr.append("],");
        // Node 4 is the only node in the tree with a nonzero topic_count of its own.
        jsonStr.append("\"topic_count\":1");
        jsonStr.append("}");
        jsonStr.append("],");
        // Root's topic_count of 8 is given directly rather than summed from its children, whose
        // counts total 1.
        jsonStr.append("\"topic_count\":8");
        jsonStr.append("}");
        jsonStr.append("],");
        jsonStr.append("\"topic_count\":0");
        jsonStr.append("},");
        // The rs value of 1 comes after the data object closes, as a sibling key at the top level.
        jsonStr.append("\"rs\":1");
        jsonStr.append("}");
        return jsonStr.toString();
    }
}
