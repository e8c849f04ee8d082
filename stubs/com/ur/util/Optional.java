// Stand-in for PolyScope's Optional.
package com.ur.util;

public final class Optional<T> {
	private final T value;

	private Optional(T value) {
		this.value = value;
	}

	public static <T> Optional<T> ofNullable(T value) {
		return new Optional<>(value);
	}

	public boolean isPresent() {
		return value != null;
	}

	public T get() {
		return value;
	}
}
