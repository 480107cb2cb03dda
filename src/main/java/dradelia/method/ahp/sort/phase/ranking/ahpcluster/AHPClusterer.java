/*
 * Splits a list of problem elements into consecutive clusters that overlap by one element, then
 * stitches the clusters' local priority vectors back into one normalized vector over all elements.
 * The constructor picks a cluster size and builds the clusters. Callers then set local priorities
 * on each cluster, reached by iterating, before calling getNormalizedPriorities. That method
 * chains join down the clusters so each one is rescaled through the element it shares with the one
 * above, and it caches the result.
 */
package dradelia.method.ahp.sort.phase.ranking.ahpcluster;

import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.helper.DoubleHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import org.apache.commons.lang.ArrayUtils;

public class AHPClusterer implements Iterable<AHPCluster> {
    LinkedList<ProblemElement> originalElements = new LinkedList<>();
    LinkedList<AHPCluster> clusters = new LinkedList<>();
    LinkedHashMap<ProblemElement, Double> normalizedValues = new LinkedHashMap<>();
    private int clusterSize = -1;
    private int totalSize = -1;

    public AHPClusterer(ProblemElement[] pes) {
        originalElements = new LinkedList<ProblemElement>(Arrays.asList(pes));

        int qt = pes.length;
        totalSize = qt;
        int finalPos = -1;

        if (qt <= 7){
            clusters.add(new AHPCluster(pes));
            return;
        }

        int[] modules = getModules(qt, 7);
        int[] divisions = getDivisions(qt, 7);
        double[] modulesD = Arrays.stream(modules).asDoubleStream().toArray();

        int[] minModules = DoubleHelper.FindMinIndexes(modulesD);

        if (minModules.length > 1) {
            int minDiv = Integer.MAX_VALUE;
            int minDivPos = -1;

            for (int i = 0; i < minModules.length; i++) {
                int pos = minModules[i];
                int div = divisions[pos];

                if (div < minDiv) {
                    minDiv = div;
                    minDivPos = pos;
                }
            }

            finalPos = minDivPos;
        } else {
            finalPos = minModules[0];
        }

        // For 10 elements the remainders by 2 to 7 are 0,1,2,0,4,3 and the quotients are
        // 5,3,2,2,1,1. Choosing between the zero-remainder positions 0 and 3 by the smaller
        // quotient gives position 3, so clusterSize is 10 / 2 = 5.
        clusterSize = qt / divisions[finalPos];
        addClusters(clusterSize, pes);
    }

    /**
     * With size 5 and elements A to J this yields [A..E], [E..I] and [I, J]. The shared element
     * counts toward size, and any remainder becomes a shorter final cluster.
     */
    private void addClusters(int size, ProblemElement[] pes) {
        ArrayList<ProblemElement> elements = new ArrayList<>();

        ProblemElement lastElement = null;
        for (ProblemElement item : pes) {
            // Every cluster after the first starts with the last element of the previous one
            if (lastElement != null && elements.size() == 0) {
                elements.add(lastElement);
            }

            elements.add(item);

            if (elements.size() == size) {
                clusters.add(new AHPCluster(elements.toArray(new ProblemElement[0])));
                elements.clear();
            }

            lastElement = item;
        }

        if (elements.size() != 0) {
            clusters.add(new AHPCluster(elements.toArray(new ProblemElement[0])));
        }
    }

    private int[] getModules(int size, int maxSize){
        int[] values = new int[maxSize - 1];

        for(int i = 2; i< maxSize + 1; i++){
            values[i-2] = (size % i);
        }

        return values;
    }

    private int[] getDivisions(int size, int maxSize){
        int[] values = new int[maxSize - 1];

        for(int i = 2; i< maxSize + 1; i++){
            values[i-2] = (size / i);
        }

        return values;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("Clusters: " + "\n clusterSize=" + clusterSize + " totalSize=" + totalSize);

        for (AHPCluster c : clusters) {
            sb.append("\n");
            sb.append(c.toString());
        }

        return sb.toString();
    }

    @Override
    public Iterator<AHPCluster> iterator() {
        return clusters.iterator();
    }

    public LinkedHashMap<ProblemElement, Double> getNormalizedPriorities() {
        if (normalizedValues.size() != 0)
            return normalizedValues;

        // A single cluster needs no joining: its local priorities are returned as they stand, in a
        // fresh map that is neither normalized nor cached.
        if (clusters.size() == 1) {
            ProblemElement[] pes = clusters.get(0).getElements();
            Double[] vals = clusters.get(0).getLocalPriorities();

            LinkedHashMap<ProblemElement, Double> map = new LinkedHashMap<>();

            for (int i = 0; i < pes.length; i++) {
                map.put(pes[i], vals[i]);
            }

            return map;
        }

        // Order matters here, because each join reads the joined priorities that the previous join
        // stored on its top cluster. Every cluster must already hold local priorities, and a
        // cluster can be joined only once.
        for (int i = 0; i < clusters.size() - 1; i++) {
            AHPCluster a = clusters.get(i);
            AHPCluster b = clusters.get(i + 1);

            join(a, b);
        }

        // With clusters of 5, 5 and 2 elements the copy takes 5 + 4 + 1 = 10 weights, one per
        // original element, in original order.
        double[] weights = new double[originalElements.size()];

        int w = 0;
        AHPCluster firstCluster = clusters.get(0);
        Double[] firstPrior = firstCluster.getJoinedPriorities();

        for (int j = 0; j < firstPrior.length; j++) {
            weights[w] = firstPrior[j];
            w++;
        }

        // The first element of each later cluster is shared with the previous cluster, so it is skipped
        for (int i = 1; i < clusters.size(); i++) {
            Double[] prior = clusters.get(i).getJoinedPriorities();

            for (int j = 1; j < prior.length; j++) {
                weights[w] = prior[j];
                w++;
            }
        }

        Double[] nweights = ArrayUtils.toObject(DoubleHelper.Normalize(weights));

        for (int i = 0; i < nweights.length; i++) {
            normalizedValues.put(originalElements.get(i), nweights[i]);
        }

        return normalizedValues;
    }

    public void join(AHPCluster top, AHPCluster bottom) {
        // Scale the bottom cluster so its first priority matches the last joined priority of the top cluster
        double pA = top.getJoinedPriorities()[top.getJoinedPriorities().length - 1];
        // Example: if the top's last joined priority is 0.2 and the bottom's first local priority
        // is 0.4, the ratio is 0.5. The bottom's priorities 0.4 and 0.3 then become 0.2 and 0.15,
        // so the shared element has the same weight in both clusters.
        double pB = bottom.getFirstPriority();
        double ratio = pA / pB;

        double[] oldPriorities = ArrayUtils.toPrimitive(bottom.getLocalPriorities());
        double[] newPriorities = new double[oldPriorities.length];

        for (int i = 0; i < oldPriorities.length; i++) {
            newPriorities[i] = oldPriorities[i] * ratio;
        }

        bottom.setJoinedPriorities(newPriorities);
    }

    public int size() {
        // Returns the chosen cluster size, not the number of clusters, and -1 when all elements
        // fit in one cluster.
        return clusterSize;
    }
}
