package dradelia.method.ahp.sort.phase.ranking;

import dradelia.entity.ahp.AHPMatrix;
import dradelia.entity.ahpsort.priority.AHPSortPriority;
import dradelia.entity.ahpsort.priority.AHPSortPriorityManager;
import dradelia.entity.preferences.preferencecollection.PreferenceCollection;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.SortingClass;
import dradelia.entity.problemelement.entities.SortingProfile;
import dradelia.helper.DoubleHelper;
import dradelia.helper.EigenHelper;
import dradelia.helper.data.HashMatrix;
import dradelia.helper.debug.DH;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Per-expert AHPSort state. Call order: cacheCriterionWeightsFor, cacheLocalPriorities for each
 * criterion, cacheGlobalPriorities, then classify.
 */
public class ExpertAHPSortModel {
	/**
	 * Stays false here, so equal distances pick the later center.
	 */
	boolean isOptimistic = false;

	// Metadata de las entradas
	Expert expert;
	Criterion[] criterions;
	SortingProfile[] profiles;
	Alternative[] alternatives;

	// Ponderaciones Cr
	HashMap<ProblemElement, Double> criterionWeights = new HashMap<>();
	// Prioridades locales PL_C
	HashMap<Criterion, AHPSortPriorityManager> localPriorities = new HashMap<>();

	// [Alt][Prof]
	// Prioridades globales Alt
	HashMatrix<ProblemElement, Integer, Double> alternativeG = new HashMatrix<>();

	// [Prof][Alt]
	// Prioridades globales Prof
	HashMatrix<Integer, Alternative, Double> profileG = new HashMatrix<>();

	// Resultados clasificación
	HashMap<ProblemElement, SortingClass> classification = new HashMap<>();

	boolean isCentral = true;

	public ExpertAHPSortModel(Expert expert, boolean useCentralProfiles) {
		this.expert = expert;
		isCentral = useCentralProfiles;
	}

	public void cacheCriterionWeightsFor(PreferenceCollection col) {
		AHPMatrix matrix = col.getAHPMatrix(null, expert);
		// Criterion weights are the normalized eigenvector of the pairwise matrix; values[i]
		// belongs to column i.
		double[] values = EigenHelper.GetNormalizedEigenVector(matrix.getValues());
		for (int i = 0; i < matrix.getCols().length; i++) {
			criterionWeights.put(matrix.getCols()[i], values[i]);
		}
		// Resolvemos la metadata
		criterions = criterionWeights.keySet().stream()
				// Dijimos que era una lista de Criterion
				.toArray(size -> new Criterion[size]);
	}

	public void cacheLocalPriorities(Criterion c, AHPMatrix[] matrixes) {
		AHPSortPriorityManager manager = new AHPSortPriorityManager();
		for (AHPMatrix matrix : matrixes) {
			double[] values = EigenHelper.GetNormalizedEigenVector(matrix.getValues());
			// Each matrix must have the alternative in column 0 and the profile in column 1, or
			// the casts throw.
			Alternative alternative = (Alternative) matrix.getCols()[0];
			SortingProfile profile = (SortingProfile) matrix.getCols()[1];
			AHPSortPriority prior = new AHPSortPriority(profile, alternative, values);
			manager.add(prior);
		}
		localPriorities.put(c, manager);
	}

	/**
	 * Calcula las prioridades globales de alternativas y perfiles a partir de las
	 * prioridades locales por criterio (localPriorities).
	 * 
	 * Requiero
	 * 
	 * - Las alternativas y los perfiles
	 * 
	 * - Los pesos de los criterios
	 */

	public void cacheGlobalPriorities() {
		// Alternatives and profiles come from the first criterion only, so every criterion must
		// cover the same ones; with no local priorities next() throws.
		profiles = localPriorities.values().iterator().next().getProfiles();
		ProblemElement[] leftElements = localPriorities.values().iterator().next().getLeftElements();
		alternatives = Arrays.stream(leftElements).map(element -> (Alternative) element)
				.toArray(size -> new Alternative[size]);

		// Prioridades globales para alternativas
		// Un bucle por alternativa

		cacheAlternativesGlobalPriorities();

		// Prioridades globales para perfiles
		cacheProfileGlobalPriorities();

	}

	private void cacheProfileGlobalPriorities() {

		for (Integer index = 0; index < profiles.length; index++) {

			for (Alternative alternative : alternatives) {
				// Prioridad global que acumularemos
				double wGlobalProf = 0;
				for (Criterion c : criterions) {
					// Administrador de prioridades del criterio
					AHPSortPriorityManager manager = localPriorities.get(c);
					// Peso de criterio
					double criterionWeight = criterionWeights.get(c);
					// Prioridad local para el profile
					double localPro = manager.get(alternative, index).getProfilePriority();
					// Lo multiplicamos para introducir el peso de criterio
					double wLocalPro = localPro * criterionWeight;
					wGlobalProf += wLocalPro;
				}
				profileG.put(index, alternative, wGlobalProf);
			}
		}

		DH.out("Profiles GLOBAL " + expert.getName());
		DH.out(profileG.toString());
		DH.l();
	}

	private void cacheAlternativesGlobalPriorities() {
		for (Alternative alternative : alternatives) {
			// Global priority is the weighted sum over criteria: weights 0.6 and 0.4 with local
			// priorities 0.5 and 0.3 give 0.6*0.5 + 0.4*0.3 = 0.42.
			for (Integer index = 0; index < profiles.length; index++) {
				// Prioridad global que acumularemos
				double wGlobalAlt = 0;
				for (Criterion c : criterions) {
					// Administrador de prioridades del criterio
					AHPSortPriorityManager manager = localPriorities.get(c);
					// Peso de criterio
					double criterionWeight = criterionWeights.get(c);
					// Prioridad local para la alternativa
					double localAlt = manager.get(alternative, index).getAlternativePriority();
					// Lo multiplicamos para introducir el peso de criterio
					double wLocalAlt = localAlt * criterionWeight;
					wGlobalAlt += wLocalAlt;
				}
				alternativeG.put(alternative, index, wGlobalAlt);
			}
		}
		DH.out("Alternatives GLOBAL " + expert.getName());
		DH.out(alternativeG.toString());
		DH.l();
	}

	public HashMap<ProblemElement, Double> getCriterionWeights() {
		return criterionWeights;
	}

	public void classify(SortingClass[] classes) {
		DH.out("Clasificación " + expert.getName());
		if (!isCentral) {

			for (Alternative alternative : alternatives) {
				int index = classifyByLimitingAlternative(alternative);
				// The limiting method can return profiles.length, so classes needs one more entry
				// than there are profiles.
				SortingClass classs = classes[index];
				classification.put(alternative, classs);
			}

		} else if (isCentral) {
			for (Alternative alternative : alternatives) {
				int index = classifyByCentralAlternative(alternative);
				SortingClass classs = classes[index];
				classification.put(alternative, classs);
			}
		}
		DH.l(2);
	}

	private ArrayList<Double> getAlternativePrioritiesFor(Alternative alternative) {
		// Obtenemos las prioridades de la alternativa
		Map<Integer, Double> altMap = alternativeG.get(alternative);
		ArrayList<Double> alternativeHits = new ArrayList<>();
		alternativeHits.addAll(altMap.values());
		return alternativeHits;
	}

	private ArrayList<Double> getProfileLimitsFor(Alternative alternative) {

		return (ArrayList<Double>) profileG.entrySet().stream()
				.map(entry -> entry.getValue().get(alternative))
				.collect(Collectors.toList());
	}

	private ArrayList<Double> getProfileCentersFor(Alternative alternative) {
		ArrayList<Double> limits = getProfileLimitsFor(alternative);
		// Necesitamos centros, no frontera
		// Y para calcular los centros necesitamos poner un cero delante
		limits.add(0, 0d);
		Double[] arr = limits.toArray(new Double[0]);
		Double[] centrals = DoubleHelper.GetCentralPoints(arr);
		return new ArrayList<Double>(Arrays.asList(centrals));

	}

	private int classifyByCentralAlternative(Alternative alternative) {

		ArrayList<Double> alternativeHits = getAlternativePrioritiesFor(alternative);
		ArrayList<Double> profileCenters = getProfileCentersFor(alternative);

		System.out.println(alternativeHits);
		System.out.println(profileCenters);

		// Picks the center nearest to any of the alternative's per-profile priorities; with no
		// priorities the index stays -1 and the class lookup throws.
		double minDistance = Double.MAX_VALUE;
		int minDistanceIndex = -1;

		for (int i = 0; i < alternativeHits.size(); i++) {
			double hit = alternativeHits.get(i);

			for (int j = 0; j < profileCenters.size(); j++) {
				double limit = profileCenters.get(j);
				double diff = Math.abs(limit - hit);

				// Claramente algo más cerca, elegimos ese
				if (diff < minDistance) {
					minDistance = diff;
					minDistanceIndex = j;
				}
				// En caso de empate, si no es optimista
				// nos quedamos con el último
				else if (diff == minDistance && !isOptimistic) {
					// Elegimos ese
					minDistanceIndex = j;
				}
			}
		}
		return minDistanceIndex;
	}

	private int classifyByLimitingAlternative(Alternative alternative) {

		ArrayList<Double> alternativeHits = getAlternativePrioritiesFor(alternative);
		ArrayList<Double> profileLimits = getProfileLimitsFor(alternative);

		for (int i = 0; i < alternativeHits.size(); i++) {
			double hit = alternativeHits.get(i);
			double limit = profileLimits.get(i);
			// The first profile whose priority the alternative beats gives class i; beating none
			// gives the last class.
			if (hit > limit) {
				return i;
			}
		}
		return profileLimits.size();
	}

	public HashMatrix<ProblemElement, Integer, Double> getAlternativeGlobalPriorities() {
		return alternativeG;
	}

	public HashMatrix<Integer, Alternative, Double> getProfileGlobalPriorities() {
		return profileG;
	}

	public HashMap<ProblemElement, SortingClass> getClassification() {
		return classification;
	}

}
