/*
 * Holds an ordered group of problem elements with two priority lists matched to them by position.
 * Local priorities are set once from a computed vector. Joined priorities are set once after the
 * vector is rescaled onto a neighbouring cluster. Until a joined vector is stored, readers of
 * joined priorities get the local ones, so callers can treat an unjoined cluster the same way as a
 * joined one.
 */
package dradelia.method.ahp.sort.phase.ranking.ahpcluster;

import dradelia.entity.problemelement.entities.ProblemElement;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

public class AHPCluster implements Iterable<ProblemElement> {
    LinkedList<ProblemElement> elements = new LinkedList<>();
    LinkedList<Double> localPriorities = new LinkedList<>();
    LinkedList<Double> joinedPriorities = new LinkedList<>();

    public AHPCluster(ProblemElement[] pes) {
        // Copies the array into a new list, so later add calls do not write into the caller's
        // array.
        elements = new LinkedList<ProblemElement>(Arrays.asList(pes));
    }

    public void add(ProblemElement pe) {
        elements.add(pe);
    }

    @Override
    public Iterator<ProblemElement> iterator() {
        return elements.iterator();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("<");
        sb.append(elements.toString());
        sb.append(">");

        return sb.toString();
    }

    public ProblemElement[] getElements() {
        return elements.toArray(new ProblemElement[0]);
    }

    public void setLocalPriorities(double[] arr) {
        // Priorities can be written only once: a second non-empty call throws. An empty array
        // leaves the list empty and allows another call.
        if (localPriorities.size() > 0)
            throw new RuntimeException("No");

        for (double value : arr) {
            localPriorities.add(value);
        }
    }

    public Double[] getLocalPriorities() {
        return localPriorities.toArray(new Double[0]);
    }

    public ProblemElement getFirstElement() {
        return elements.get(0);
    }

    public Double getFirstPriority() {
        // Throws IndexOutOfBoundsException if local priorities were never set.
        return localPriorities.get(0);
    }

    public ProblemElement getLastElement() {
        return elements.get(elements.size() - 1);
    }

    public Double getLastPriority() {
        return localPriorities.get(localPriorities.size() - 1);
    }

    public void setJoinedPriorities(double[] arr) {
        if (joinedPriorities.size() > 0)
            throw new RuntimeException("No");

        for (double value : arr) {
            joinedPriorities.add(value);
        }
    }

    public Double[] getJoinedPriorities() {
        // Falls back to the local priorities when the cluster has not been joined
        if (joinedPriorities.size() == 0)
            return localPriorities.toArray(new Double[0]);
        return joinedPriorities.toArray(new Double[0]);
    }

    public int size() {
        return elements.size();
    }
}
