/*
 * For each expert, builds an ExpertAHPSortModel, injects it into the Eclipse context and feeds it
 * in a fixed order: the criterion-versus-criterion matrix for criterion weights, then one set of
 * alternative/profile matrices per criterion, then global priorities, then classification. Each
 * finished model is kept in db under its expert, and execute exports the whole map as
 * "expertModels". The public getters read one expert's results from db, so they only return data
 * after execute has processed that expert.
 */
package dradelia.method.ahp.sort.phase.ranking;

import dradelia.entity.ahp.AHPMatrix;
import dradelia.entity.method.phase.PhaseMethod;
import dradelia.entity.preferences.preferencecollection.PreferenceCollection;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.SortingClass;
import dradelia.entity.problemelement.entities.SortingProfile;
import dradelia.helper.data.HashMatrix;
import dradelia.model.ahppreferences.service.IProblemPreferencesService;
import dradelia.model.ahpsort.profileassignment.service.IProfileAssignmentService;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;

import java.util.Arrays;
import java.util.HashMap;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;

public class AHPSortRankingModel extends
		// Fase
		PhaseMethod
{
	// Preferencias filtradas
	@Inject
	IProblemPreferencesService prefService;

	@Inject
	IProblemElementService problemService;

	@Inject
	IProfileAssignmentService profileService;

	@Inject
	IDomainService domainService;

	@Inject
	IEclipseContext context;

	/**
	 * Filled by execFor and read by the getters; put replaces an expert's earlier model if execute
	 * runs again.
	 */
	HashMap<Expert, ExpertAHPSortModel> db = new HashMap<>();

	ProblemElement[] experts;
	ProblemElement[] criterions;

	public String getName() {
		return "AHPSort Ranking";
	}

	@Override
	public void execute() {
		// exec must finish first so the exported map already holds every expert's model.
		exec();
		export();
	}

	private void export() {
		exportData("expertModels", db);
	}

	private void exec() {
		this.experts = problemService.getAll(Expert.Type);
		criterions = problemService.getAll(Criterion.Type);

		for (ProblemElement element : experts) {
			execFor((Expert) element);
		}
	}

	private void execFor(Expert expert) {
		// The flag is true only for Central profiles; the model then classifies by the nearest
		// profile centre instead of by profile limits.
		ExpertAHPSortModel emodel = new ExpertAHPSortModel(expert,
				profileService.getType().equals(SortingProfile.SortingProfileType.Central));
		db.put(expert, emodel);
		ContextInjectionFactory.inject(emodel, context);
		// Priorities Cr/Cr
		PreferenceCollection criterionCol = prefService.get(null, Expert.Type, Criterion.Type, Criterion.Type);

		emodel.cacheCriterionWeightsFor(criterionCol);

		PreferenceCollection altProfCol = prefService.get(Expert.Type, Criterion.Type, Alternative.Type,
				SortingProfile.Type);

		// Every criterion's local priorities must be cached before cacheGlobalPriorities, which
		// takes profiles and alternatives from the first stored manager.
		for (ProblemElement c : this.criterions) {
			AHPMatrix[] matrixes = altProfCol.getAHPMatrixesFor(expert, c);
			emodel.cacheLocalPriorities((Criterion) c, matrixes);
		}

		emodel.cacheGlobalPriorities();
		// classify picks classes by position in this array, so its order must match the profile
		// order.
		emodel.classify(getClasses());
	}

	public HashMap<ProblemElement, Double> getCriterionWeightsFor(Expert currentExpert) {
		return db.get(currentExpert).getCriterionWeights();
	}

	public HashMatrix<ProblemElement, Integer, Double> getAlternativeGlobalPrioritiesFor(Expert currentExpert) {
		return db.get(currentExpert).getAlternativeGlobalPriorities();
	}

	public HashMatrix<Integer, Alternative, Double> getProfileGlobalPrioritiesFor(Expert currentExpert) {
		return db.get(currentExpert).getProfileGlobalPriorities();
	}

	public HashMap<ProblemElement, SortingClass> getClassificationFor(Expert currentExpert) {
		return db.get(currentExpert).getClassification();
	}

	public SortingClass[] getClasses() {
		// The order follows problemService.getAll; the cast expects every element to be a
		// SortingClass.
		return Arrays.stream(problemService.getAll(SortingClass.Type))
				// Cast a SortingClass
				.map(element -> (SortingClass) element)
				// Paso a array de clases
				.toArray(size -> new SortingClass[size]);
	}

}
