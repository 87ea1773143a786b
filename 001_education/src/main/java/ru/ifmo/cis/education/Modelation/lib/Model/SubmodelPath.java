/*
 * Path step into one numbered instance of a named submodel, either ending there as a leaf or
 * continuing into an inner path, so chains such as submodel, submodel, attribute can be built.
 * Text form, equality and value-ending checks all walk the inner chain.
 */
package ru.ifmo.cis.education.Modelation.lib.Model;

import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.ModelName;

// Путь к ссылке на подмодель, при том модель может быть во множественном количестве,
// поэтому нужна и нумерация
public class SubmodelPath implements ModelPath {

    private ModelName submodelName;
    private int submodelNr;

    private ModelPath innerNode;
    private boolean leaf;

    public ModelName getSubmodelName() {
        return submodelName;
    }

    public int getSubmodelNr() {
        return submodelNr;
    }

    public ModelPath innerNode() {
        return innerNode;
    }

    public boolean isLeaf() { return leaf; }

    public boolean isValue() {
        return false;
    }
    
    /**
     * True only when the chain ends in a node that reports a value, such as an AttributePath; a
     * leaf submodel path gives false.
     */
    public boolean hasValueAtEnd() {
        if (innerNode() == null)
            return false;
        else
            return innerNode().hasValueAtEnd();
    }

    public SubmodelPath(ModelName name, int nr, ModelPath innerPath) {
        submodelName = name;
        submodelNr = nr;

        innerNode = innerPath;
        leaf = false;
    }

    /**
     * Leaf constructor: the path points at the submodel instance itself, with no inner node.
     */
    public SubmodelPath(ModelName name, int nr) {
        submodelName = name;
        submodelNr = nr;

        innerNode = null;
        leaf = true;
    }

    @Override
    public String toString() {
        String tstr =  new StringBuffer()
           .append(submodelName.toString())
           .append('[')
           .append(new IntValue(submodelNr).toString())
           .append(']')
            .toString();

        // Non-leaf paths append a slash and the inner path's text, so a path over attribute a
        // reads name[nr]/a.
        if (!leaf)
            tstr = new StringBuffer()
                .append(tstr)
                .append('/')
                .append(innerNode.toString())
                .toString();

        return tstr;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubmodelPath that = (SubmodelPath) o;

        if (leaf != that.leaf) return false;
        if (submodelNr != that.submodelNr) return false;
        if (innerNode != null ? !innerNode.equals(that.innerNode) : that.innerNode != null) return false;
        if (!submodelName.equals(that.submodelName)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = submodelName.hashCode();
        result = 31 * result + submodelNr;
        result = 31 * result + (leaf ? 1 : 0);
        // The inner node is left out of the hash; paths differing only there collide, which stays
        // consistent with equals.
        return result;
    }

    public int compareTo(Object o) {
        return toString().compareTo(o.toString());
    }

    
}
