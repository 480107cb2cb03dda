/*
 * A type with no methods; main sets an empty implementation in the context.
 */
package dradelia.model.domain.service;

public interface IDomainService {
}
