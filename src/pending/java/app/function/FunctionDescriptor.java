/*
 * Declares the contract for describing a function, on top of ConnectStateMachine: links to related
 * descriptors, a substituted copy, a set of boolean flags, and a nested builder for making
 * modified copies. A copy is made by calling getCopyBuilder, chaining setter calls on the returned
 * builder, and ending with build.
 */
package app.function;

import app.annotations.AnnotationSet;
import app.names.CopyCommandAction;
import app.types.EcPoint;
import app.types.FunctionAdapter;
import app.types.TypeRef;

import java.util.List;

public interface FunctionDescriptor extends ConnectStateMachine {

    FunctionDescriptor getOriginal();

    FunctionDescriptor getBase();

    /**
     * Takes a FunctionAdapter and returns a FunctionDescriptor; the declared result is the
     * interface type, so callers cannot rely on it being the implementing class.
     */
    FunctionDescriptor withSubstitution(FunctionAdapter substitutor);

    /**
     * The wildcard bound lets an implementation hand back a builder typed to its own descriptor
     * subtype.
     */
    CopyBuilder<? extends FunctionDescriptor> getCopyBuilder();

    boolean isHiddenToOvercomeSignatureClash();

    boolean isHiddenForResolutionEverywhereBesideSupercalls();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();

    boolean isTailrec();

    /**
     * D is the type that build() produces; the setters return a CopyBuilder so that configuration
     * calls can be chained before the final build().
     */
    interface CopyBuilder<D extends FunctionDescriptor> {

        D build();

        CopyBuilder<D> setOwner(DescriptorOwner owner);

        CopyBuilder<D> setValueParameters(List<ChatFilesBrowser> parameters);

        CopyBuilder setReceiverParameter(AutomationBridgeExecutor receiver);

        CopyBuilder<D> setReturnType(TypeRef type);

        CopyBuilder<D> setDispatchReceiverType(EcPoint type);

        CopyBuilder<D> setAnnotations(AnnotationSet annotations);

        CopyBuilder<D> setName(CopyCommandAction name);

        CopyBuilder<D> setPreserveSourceElement();

        CopyBuilder<D> setKind(ConnectStateMachine.OverlayComponent kind);

        CopyBuilder<D> setVisibility(Result visibility);

        CopyBuilder setModality(ClickerTask modality);

        CopyBuilder setCopyOverrides();

        CopyBuilder<D> setTypeParameters(TypeParameters typeParameters);

        CopyBuilder<D> setSignatureChange();

        CopyBuilder setDropOriginalInContainingParts();

        CopyBuilder<D> setHiddenToOverloadResolution();

        CopyBuilder<D> setHiddenForResolutionEverywhereBesideSupercalls();

        CopyBuilder setNonDefault();
    }
}
