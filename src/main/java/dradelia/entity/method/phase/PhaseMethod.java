package dradelia.entity.method.phase;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.IEclipseContext;

/**
 * A phase that the host runs; its results are published in its context for the host and later
 * phases.
 */
public abstract class PhaseMethod {
	@Inject
	private IEclipseContext context;

	public abstract void execute();

	protected void exportData(String name, Object value) {
		context.set(name, value);
	}
}
