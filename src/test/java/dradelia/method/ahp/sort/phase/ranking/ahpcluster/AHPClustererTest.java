/*
 * Checks how the clusterer groups elements and that a cluster takes local priorities only once,
 * judged through cluster strings and iteration order.
 */
package dradelia.method.ahp.sort.phase.ranking.ahpcluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import dradelia.entity.problemelement.entities.ProblemElement;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.Test;

public class AHPClustererTest {

    /**
     * Builds elements named e1 to e<count>.
     */
    private static ProblemElement[] elements(int count) {
        return IntStream.rangeClosed(1, count).mapToObj(i -> new ProblemElement("e" + i))
                .toArray(ProblemElement[]::new);
    }

    private static List<String> names(AHPClusterer clusterer) {
        List<String> clusters = new ArrayList<>();
        // Records each cluster's toString in iteration order.
        for (AHPCluster cluster : clusterer) {
            clusters.add(cluster.toString());
        }
        return clusters;
    }

    @Test
    public void twelveElementsGiveThreeChainedClusters() {
        AHPClusterer clusterer = new AHPClusterer(elements(12));
        // Twelve elements are expected to form three clusters, and each cluster after the first
        // begins with the previous cluster's last element.
        assertEquals(List.of("<[e1, e2, e3, e4, e5, e6]>", "<[e6, e7, e8, e9, e10, e11]>", "<[e11, e12]>"),
                names(clusterer));
        // size is expected to be 6 here, even though three clusters are iterated.
        assertEquals(6, clusterer.size());
    }

    @Test
    public void sevenOrFewerElementsStayInOneCluster() {
        // Seven elements are expected to fit in a single cluster.
        assertEquals(List.of("<[e1, e2, e3, e4, e5, e6, e7]>"), names(new AHPClusterer(elements(7))));
    }

    @Test
    public void localPrioritiesAreSetOnlyOnce() {
        AHPCluster cluster = new AHPCluster(elements(2));
        cluster.setLocalPriorities(new double[] { 0.6, 0.4 });
        // A second call on the same cluster is expected to throw.
        assertThrows(RuntimeException.class, () -> cluster.setLocalPriorities(new double[] { 0.5, 0.5 }));
    }
}
