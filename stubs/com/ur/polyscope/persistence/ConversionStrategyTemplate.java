// Stand-in for PolyScope's ConversionStrategyTemplate.
package com.ur.polyscope.persistence;

public abstract class ConversionStrategyTemplate<T> {
	protected ConversionStrategyTemplate(Class<T> type) {
	}
}
