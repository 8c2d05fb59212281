/*
 * Builds a shared descriptor once, at class load: an interface created with ClassKind.INTERFACE,
 * given Modality.ABSTRACT and one type parameter descriptor with Variance.IN_VARIANCE, name T and
 * index 0. toFunctionType uses that descriptor to assemble a new type through FunctionTypesKt.c.
 * The new type keeps the input's built-ins, annotations and receiver, copies the types of the
 * input's projections, and adds one more type built on suspendFunctionClass. It also passes the
 * nullable Any type from the same built-ins.
 */
package io.nn.neun;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

@SourceDebugExtension("SMAP\nsuspendFunctionTypes.kt\nKotlin\n*S Kotlin\n*F\n+ 1 suspendFunctionTypes.kt\norg/jetbrains/kotlin/builtins/SuspendFunctionTypesKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,65:1\n1549#2:66\n1620#2,3:67\n1#3:70\n*S KotlinDebug\n*F\n+ 1 suspendFunctionTypes.kt\norg/jetbrains/kotlin/builtins/SuspendFunctionTypesKt\n*L\n54#1:66\n54#1:67,3\n*E\n")
public final class SuspendFunctionTypesKt {

	@NonNull
	public static final MutableClassDescriptor suspendFunctionClass;

	static {
		// The descriptor lives in an EmptyPackageFragmentDescriptor and is configured through its
		// own calls before being published in the static field, so readers of suspendFunctionClass
		// see it only after every setup call has run.
		MutableClassDescriptor $this$suspendFunctionClass_u24lambda_u240 = new MutableClassDescriptor(new EmptyPackageFragmentDescriptor(ErrorUtils.a.i(), StandardNames.n)
				, ClassKind.INTERFACE, false, false
				, StandardNames.q.g(), SourceElement.a
				, LockBasedStorageManager.e);
		$this$suspendFunctionClass_u24lambda_u240.N0(Modality.ABSTRACT);
		$this$suspendFunctionClass_u24lambda_u240.P0(DescriptorVisibilities.e_3);
		$this$suspendFunctionClass_u24lambda_u240.O0(CollectionsKt.k(TypeParameterDescriptorImpl.S0($this$suspendFunctionClass_u24lambda_u240,
				Annotations.F.b(), false, Variance.IN_VARIANCE, Name.f("T"), 0, LockBasedStorageManager.e)));
		$this$suspendFunctionClass_u24lambda_u240.L0();
		suspendFunctionClass = $this$suspendFunctionClass_u24lambda_u240;
	}

	@NonNull
	public static final SimpleType toFunctionType(@NonNull TypeKind suspendFunType) {
		Intrinsics.p(suspendFunType, "suspendFunType");
		FunctionTypesKt.q(suspendFunType);
		KotlinBuiltIns builtIns = TypeUtilsKt.i(suspendFunType);
		Annotations annotations = suspendFunType.getAnnotations();
		TypeKind receiverTypeFromFunctionType = FunctionTypesKt.j(suspendFunType);
		List parameterTypesFromFunctionType = FunctionTypesKt.e(suspendFunType);
		Iterable $this$map$iv = FunctionTypesKt.l(suspendFunType);
		// destination holds the type of each projection that FunctionTypesKt.l yields, in
		// iteration order.
		Collection destination$iv$iv = (Collection)(new ArrayList(CollectionsKt.b0($this$map$iv, 10)));
		Iterator iterator = $this$map$iv.iterator();

		while(iterator.hasNext()) {
			Object item$iv$iv = iterator.next();
			TypeProjection it = (TypeProjection)item$iv$iv;
			destination$iv$iv.add(it.getType());
		}

		// parameterTypes combines that list with one more type, built from
		// suspendFunctionClass.m() and one argument derived from FunctionTypesKt.k of the input.
		List parameterTypes = CollectionsKt.F4((Iterable)((List)destination$iv$iv)
				, (Object)KotlinTypeFactory.l(TypeAttributes.b.h(), suspendFunctionClass.m()
						, CollectionsKt.k(TypeUtilsKt.a(FunctionTypesKt.k(suspendFunType))), false, null, 16, (Object)null));
		// This is read from the same built-ins that builtIns holds above.
		SimpleType nullableAnyType = TypeUtilsKt.i(suspendFunType).I();
		Intrinsics.o(nullableAnyType, "suspendFunType.builtIns.nullableAnyType");
		return FunctionTypesKt.c(builtIns, annotations, receiverTypeFromFunctionType, parameterTypesFromFunctionType, parameterTypes, null, nullableAnyType, false, 128, null)
				.V0_2(suspendFunType.P0());
	}
}
