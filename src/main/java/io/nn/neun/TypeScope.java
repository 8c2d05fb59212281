/*
 * Pairs a non-null TypeKind with an optional enclosing TypeScope, forming a chain through parent
 * that ends where parent is null.
 */
package io.nn.neun;

public final class TypeScope {
  @Nullable2 public final TypeScope parent;
  @NonNull public final TypeKind type;

  public TypeScope(@NonNull TypeKind type, @Nullable2 TypeScope parent) {
    Intrinsics.checkNotNullParameter(type, "type");
    this.type = type;
    this.parent = parent;
  }

  @Nullable2
  public final TypeScope getParent() {
    return parent;
  }

  @NonNull
  public final TypeKind getType() {
    return type;
  }
}
