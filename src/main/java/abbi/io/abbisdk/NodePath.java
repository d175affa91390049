/*
 * An element path made of ElementRef nodes plus a list of integer indexes, stored side by side. It
 * round-trips through JSON under the keys "nodes" and "indexPath", and can be printed as a
 * slash-separated index string. Equality compares only the nodes.
 */
package abbi.io.abbisdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NodePath {
    public List<ElementRef> nodes = new ArrayList<>();
    public List<Integer> indexPath = new ArrayList<>();
    public boolean compareIdentity;


    /**
     * The given lists are kept as they are, not copied, so later changes to them show through this
     * path.
     */
    public NodePath(List<ElementRef> nodes, List<Integer> indexPath) {
        this.nodes = nodes;
        this.indexPath = indexPath;
    }

    /**
     * Entries in "nodes" that are not objects are skipped. Non-numeric entries in "indexPath"
     * become 0 through optInt. If a parse error is thrown, the lists keep whatever was added
     * before it.
     */
    public NodePath(JSONObject jsonObject) {
        try {

            JSONArray nodesArray = jsonObject.optJSONArray("nodes");
            if(nodesArray != null) {
                for(int i=0;i<nodesArray.length();i++) {
                    JSONObject obj = nodesArray.optJSONObject(i);
                    if(obj != null) {
                        nodes.add(new ElementRef(obj));
                    }
                }
            }

            JSONArray indexPathArray = jsonObject.optJSONArray("indexPath");
            if(indexPathArray != null) {
                for(int i=0;i<indexPathArray.length();i++) {
                    int index = indexPathArray.optInt(i);
                    indexPath.add(index);
                }
            }
        }catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    public List<Integer> getIndexPath() {
        return indexPath;
    }

    public void setCompareIdentity(boolean compareIdentity) {
        this.compareIdentity = compareIdentity;
    }

    public List<ElementRef> getNodes() {
        return nodes;
    }

    /**
     * Empty lists are left out of the JSON. The JSON constructor then leaves them empty too, so
     * the round trip still holds.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            if (!nodes.isEmpty()) {
                JSONArray jArray = new JSONArray();
                for (ElementRef festureNode : nodes) {
                    jArray.put(festureNode.toJson());
                }
                jsonObject.put("nodes", jArray);
            }

            if (!indexPath.isEmpty()) {
                JSONArray jArray = new JSONArray();
                for (Integer index : indexPath) {
                    jArray.put(index);
                }
                jsonObject.put("indexPath", jArray);
            }
        }catch (Exception e) {
            Logger2.error(e.getMessage());
        }

        return jsonObject;
    }

    /**
     * Depth counts index entries, not nodes.
     */
    public int getDepth() {
        return indexPath.size();
    }

    /**
     * For indexes [0, 3, 1] this gives "/0/3/1"; an empty path gives "".
     */
    public String toPathString() {
        StringBuilder sb = new StringBuilder();
        for(Integer i: indexPath) {
            sb.append(String.format("/%d",i));
        }
        return sb.toString();
    }


    /**
     * Only this side's compareIdentity flag is consulted, so a.equals(b) and b.equals(a) can
     * differ. Index paths are not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NodePath)) {
            return false;
        }
        NodePath other = (NodePath) obj;
        if (other.getNodes().size() != this.getNodes().size()) {
            return false;
        }

        List <ElementRef> otherNodes = other.getNodes();
        for (int i = 0; i < otherNodes.size(); i++) {
            // With identity comparison, nodes with the same index match without a full compare
            if (this.compareIdentity && this.nodes.get(i).getIndex() == otherNodes.get(i).getIndex()) {
                continue;
            }
            if (!(otherNodes.get(i).equals(this.nodes.get(i)))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
