/*
 * Reads a problem written as Java properties, then either runs the AHP sort phase or combines
 * cluster priorities. For sort, the element lists are split on whitespace. Each expert's criterion
 * matrix and each alternative-versus-profile judgment is filed into a preference collection. These
 * collections, the element service and the profile kind are set in an e4 context, and the ranking
 * model is built there by injection and executed. main then prints each expert's criterion weights
 * and classes. For cluster, each cluster's matrix comes from keys cluster.1, cluster.2 and so on,
 * and power iteration turns it into local priorities.
 */
package dradelia;

import dradelia.entity.ahp.AHPMatrix;
import dradelia.entity.preferences.preferencecollection.PreferenceCollection;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.SortingClass;
import dradelia.entity.problemelement.entities.SortingProfile;
import dradelia.entity.problemelement.entities.SortingProfile.SortingProfileType;
import dradelia.helper.EigenHelper;
import dradelia.method.ahp.sort.phase.ranking.AHPSortRankingModel;
import dradelia.method.ahp.sort.phase.ranking.ahpcluster.AHPCluster;
import dradelia.method.ahp.sort.phase.ranking.ahpcluster.AHPClusterer;
import dradelia.model.ahppreferences.service.IProblemPreferencesService;
import dradelia.model.ahppreferences.service.ProblemPreferencesService;
import dradelia.model.ahpsort.profileassignment.service.IProfileAssignmentService;
import dradelia.model.ahpsort.profileassignment.service.ProfileAssignmentService;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.problemelement.service.ProblemElementService;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.function.Function;
import java.util.function.IntFunction;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;

/**
 * Command-line start. sort plays the e4 host's part: it reads a problem file, fills a context
 * with the problem services and runs the phase in it. cluster stitches cluster priorities with
 * AHPClusterer.
 */
public class Main {

	public static void main(String[] args) {
		try {
			// matches must cover the whole argument, so only the exact words sort or cluster pass,
			// and exactly two arguments are required.
			if (args.length != 2 || !args[0].matches("sort|cluster")) {
				throw new IllegalArgumentException("usage: sort FILE | cluster FILE");
			}
			Properties problem = new Properties();
			// try-with-resources closes the reader even if load throws. A missing file raises
			// FileNotFoundException, an IOException, which ends in the exit below.
			try (Reader reader = new FileReader(args[1])) {
				problem.load(reader);
			}
			if (args[0].equals("cluster")) {
				// cluster has already printed the clusters by this point; each element then gets a
				// four-decimal priority in the map's insertion order.
				cluster(problem).forEach((element, priority) -> System.out.printf("%s %.4f%n", element, priority));
				return;
			}
			// The context is created here rather than inside sort so that the element service sort
			// stores in it can be read back for printing.
			IEclipseContext context = EclipseContextFactory.create();
			AHPSortRankingModel model = sort(problem, context);
			IProblemElementService elements = context.get(IProblemElementService.class);
			System.out.println(model.getName());
			// Elements print in file order, because getAll returns the same arrays that sort
			// passed to set.
			for (ProblemElement expert : elements.getAll(Expert.Type)) {
				HashMap<ProblemElement, Double> weights = model.getCriterionWeightsFor((Expert) expert);
				System.out.println(expert);
				for (ProblemElement criterion : elements.getAll(Criterion.Type)) {
					System.out.printf("  %s weight %.4f%n", criterion, weights.get(criterion));
				}
				HashMap<ProblemElement, SortingClass> classes = model.getClassificationFor((Expert) expert);
				for (ProblemElement alternative : elements.getAll(Alternative.Type)) {
					System.out.println("  " + alternative + " -> " + classes.get(alternative));
				}
			}
		} catch (IllegalArgumentException | IOException e) {
			// This also catches an unknown profile type from valueOf and bad numbers, since
			// NumberFormatException is an IllegalArgumentException. Each prints its message and
			// exits with status 1.
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}

	/**
	 * Fills the context with the problem's services, then makes the phase in it and executes it.
	 */
	static AHPSortRankingModel sort(Properties problem, IEclipseContext context) {
		// valueOf is case-sensitive, so the type key must read exactly Central or Limiting.
		SortingProfileType type = SortingProfileType.valueOf(value(problem, "type"));
		Expert[] experts = elements(problem, "experts", Expert::new, Expert[]::new);
		Criterion[] criteria = elements(problem, "criteria", Criterion::new, Criterion[]::new);
		Alternative[] alternatives = elements(problem, "alternatives", Alternative::new, Alternative[]::new);
		SortingProfile[] profiles = elements(problem, "profiles", SortingProfile::new, SortingProfile[]::new);

		ProblemElementService elementService = new ProblemElementService();
		elementService.set(Expert.Type, experts);
		elementService.set(Criterion.Type, criteria);
		elementService.set(Alternative.Type, alternatives);
		elementService.set(SortingProfile.Type, profiles);
		// Classes live only in the service; nothing else in sort uses them.
		elementService.set(SortingClass.Type, elements(problem, "classes", SortingClass::new, SortingClass[]::new));

		ProblemPreferencesService preferences = new ProblemPreferencesService();
		// Criterion matrices depend on the expert alone, so they are filed under (null, expert),
		// and the first kind is null.
		PreferenceCollection criterionCol = preferences.get(null, Expert.Type, Criterion.Type, Criterion.Type);
		PreferenceCollection altProfCol = preferences.get(Expert.Type, Criterion.Type, Alternative.Type,
				SortingProfile.Type);
		for (Expert expert : experts) {
			// For an expert named E1 the key is E1.criteria, and the rows follow the order of the
			// criteria list.
			criterionCol.add(null, expert, new AHPMatrix(criteria, matrix(value(problem, expert + ".criteria"))));
			for (Criterion criterion : criteria) {
				for (Alternative alternative : alternatives) {
					// a: la alternativa es a veces preferida al perfil
					double[] judgments = matrix(value(problem, expert + "." + criterion + "." + alternative))[0];
					for (int i = 0; i < profiles.length; i++) {
						// Each judgment a becomes its own reciprocal matrix [[1, a], [1/a, 1]], so
						// a = 3 gives a second row of 1/3 and 1. These matrices are filed under
						// (expert, criterion) in profile order, and a = 0 makes 1/a infinite.
						altProfCol.add(expert, criterion, new AHPMatrix(new ProblemElement[] { alternative, profiles[i] },
								new double[][] { { 1, judgments[i] }, { 1 / judgments[i], 1 } }));
					}
				}
			}
		}

		// make resolves the model's injected fields from this context, so every service must be
		// set before the call below.
		context.set(IProblemElementService.class, elementService);
		context.set(IProblemPreferencesService.class, preferences);
		context.set(IProfileAssignmentService.class, new ProfileAssignmentService(type));
		// The interface declares no methods, so an empty anonymous instance fills the slot.
		context.set(IDomainService.class, new IDomainService() {
		});
		AHPSortRankingModel model = ContextInjectionFactory.make(AHPSortRankingModel.class, context);
		// Anything the phase publishes through exportData lands in this context, where callers can
		// read it afterwards.
		model.execute();
		return model;
	}

	/**
	 * Prints the clusters of the elements, sets each one's local priorities from its matrix and
	 * stitches them.
	 */
	static LinkedHashMap<ProblemElement, Double> cluster(Properties problem) {
		AHPClusterer clusterer = new AHPClusterer(
				elements(problem, "elements", ProblemElement::new, ProblemElement[]::new));
		System.out.println(clusterer);
		int number = 1;
		for (AHPCluster cluster : clusterer) {
			cluster.setLocalPriorities(
					EigenHelper.GetNormalizedEigenVector(matrix(value(problem, "cluster." + number++))));
		}
		// The stitched priorities are requested only after every cluster's local priorities are
		// set.
		return clusterer.getNormalizedPriorities();
	}

	/**
	 * Every required key passes through here so that a missing one is reported by name rather than
	 * surfacing later as a null.
	 */
	static String value(Properties problem, String key) {
		String value = problem.getProperty(key);
		if (value == null) {
			throw new IllegalArgumentException("missing key: " + key);
		}
		return value;
	}

	static <T> T[] elements(Properties problem, String key, Function<String, T> make, IntFunction<T[]> array) {
		// Trimming first stops leading spaces from yielding an empty first token. Each token
		// builds a new object, so repeated names become distinct elements.
		return Arrays.stream(value(problem, key).trim().split("\\s+")).map(make).toArray(array);
	}

	/**
	 * Rows separated by ';', values by spaces; a value may be a fraction such as 1/3.
	 */
	static double[][] matrix(String rows) {
		// Each row is trimmed before splitting, so "1 3; 1/3 1" gives {{1, 3}, {0.333.., 1}}. Row
		// lengths are not checked against each other.
		return Arrays.stream(rows.split(";"))
				.map(row -> Arrays.stream(row.trim().split("\\s+")).mapToDouble(Main::number).toArray())
				.toArray(double[][]::new);
	}

	private static double number(String text) {
		// "1/3" divides 1 by 3 as doubles; a second slash leaves "2/3" as the denominator, which
		// fails to parse.
		int slash = text.indexOf('/');
		if (slash < 0) {
			return Double.parseDouble(text);
		}
		return Double.parseDouble(text.substring(0, slash)) / Double.parseDouble(text.substring(slash + 1));
	}
}
