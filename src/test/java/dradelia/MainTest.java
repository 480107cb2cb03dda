package dradelia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.method.ahp.sort.phase.ranking.AHPSortRankingModel;
import dradelia.model.problemelement.service.IProblemElementService;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.junit.Test;

public class MainTest {
	/**
	 * Weights: E1 Price 0.75, Quality 0.25; E2 the other way round. The judgment a gives the
	 * alternative a/(1+a) and the profile 1/(1+a); E2 repeats E1's judgments.
	 */
	private static Properties problem(String type, String classes) throws IOException {
		Properties problem = new Properties();
		problem.load(new StringReader(String.join("\n", "type = " + type, "experts = E1 E2",
				"criteria = Price Quality", "alternatives = A1 A2 A3", "profiles = P1 P2", "classes = " + classes,
				"E1.criteria = 1 3; 1/3 1", "E2.criteria = 1 1/3; 3 1", "E1.Price.A1 = 3 5", "E1.Quality.A1 = 1 3",
				"E1.Price.A2 = 1/3 3", "E1.Quality.A2 = 1 1/3", "E1.Price.A3 = 1/5 1/3", "E1.Quality.A3 = 1/3 1")));
		for (String key : problem.stringPropertyNames()) {
			if (key.startsWith("E1.") && !key.equals("E1.criteria")) {
				problem.setProperty("E2" + key.substring(2), problem.getProperty(key));
			}
		}
		return problem;
	}

	/**
	 * Each expert's classes, alternatives in file order.
	 */
	private static List<String> classes(Properties problem, IEclipseContext context) {
		AHPSortRankingModel model = Main.sort(problem, context);
		IProblemElementService elements = context.get(IProblemElementService.class);
		return Arrays.stream(elements.getAll(Expert.Type)).map(expert -> Arrays
				.stream(elements.getAll(Alternative.Type))
				.map(alternative -> String.valueOf(model.getClassificationFor((Expert) expert).get(alternative)))
				.collect(Collectors.joining(" "))).collect(Collectors.toList());
	}

	@Test
	public void limitingProfilesGiveTheFirstProfileBeaten() throws IOException {
		IEclipseContext context = EclipseContextFactory.create();
		// E1 against P1: A1 0.75*0.75 + 0.25*0.5 = 0.6875 beats 0.3125; A2 0.3125 loses, against
		// P2 0.625 beats; A3 loses both (0.1875, 0.3125). E2 against P2: A2 0.375 loses.
		assertEquals(List.of("Good Fair Poor", "Good Poor Poor"),
				classes(problem("Limiting", "Good Fair Poor"), context));
		assertEquals(2, ((HashMap<?, ?>) context.get("expertModels")).size());
	}

	@Test
	public void centralProfilesGiveTheNearestCenter() throws IOException {
		// E1, A1: priorities 0.6875 and 0.8125, profiles 0.3125 and 0.1875, centers 0.15625 and
		// 0.25; the nearest pair is 0.6875-0.25. A2: centers 0.34375 and 0.53125, nearest
		// 0.3125-0.34375. A3: centers 0.40625 and 0.75, nearest 0.3125-0.40625. E2 alike.
		assertEquals(List.of("C2 C1 C1", "C2 C1 C1"),
				classes(problem("Central", "C1 C2"), EclipseContextFactory.create()));
	}

	@Test
	public void aMissingJudgmentIsNamed() throws IOException {
		Properties problem = problem("Limiting", "Good Fair Poor");
		problem.remove("E2.Quality.A3");
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
				() -> Main.sort(problem, EclipseContextFactory.create()));
		assertEquals("missing key: E2.Quality.A3", e.getMessage());
	}

	/**
	 * The consistent matrix of elements first..last, whose weights are their numbers.
	 */
	private static String ratios(int first, int last) {
		return IntStream.rangeClosed(first, last).mapToObj(i -> IntStream.rangeClosed(first, last)
				.mapToObj(j -> i + "/" + j).collect(Collectors.joining(" "))).collect(Collectors.joining(";"));
	}

	@Test
	public void clustersStitchKnownWeightsInOrder() {
		Properties problem = new Properties();
		problem.setProperty("elements",
				IntStream.rangeClosed(1, 12).mapToObj(i -> "e" + i).collect(Collectors.joining(" ")));
		// Clusters e1-e6, e6-e11, e11-e12; weights 1..12 sum to 78
		problem.setProperty("cluster.1", ratios(1, 6));
		problem.setProperty("cluster.2", ratios(6, 11));
		problem.setProperty("cluster.3", ratios(11, 12));
		LinkedHashMap<ProblemElement, Double> priorities = Main.cluster(problem);
		assertEquals(problem.getProperty("elements"),
				priorities.keySet().stream().map(ProblemElement::getName).collect(Collectors.joining(" ")));
		assertArrayEquals(IntStream.rangeClosed(1, 12).mapToDouble(i -> i / 78d).toArray(),
				priorities.values().stream().mapToDouble(Double::doubleValue).toArray(), 1e-9);
	}
}
