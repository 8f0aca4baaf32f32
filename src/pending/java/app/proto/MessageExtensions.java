/*
 * Declares twelve extension descriptors that attach extra fields to metadata message types, then
 * adds them all to a caller-supplied registry. Ten hold repeated lists of annotation messages. The
 * other two are singular: an int32 on the container message and one annotation entry value on the
 * property message. All descriptors are built once when the class initializes, and
 * registerAllExtensions adds them in the order they are declared.
 */
package app.proto;

import app.metadata.AnnotationProto;
import app.metadata.ClassProto;
import app.metadata.ConstructorProto;
import app.metadata.ContainerProto;
import app.metadata.FunctionProto;
import app.metadata.PropertyProto;
import app.metadata.TypeAliasProto;
import app.metadata.TypeParameterProto;
import app.metadata.TypeProto;
import app.metadata.ValueParameterProto;

import app.wire.ExtensibleMessage;
import app.wire.ExtensionRegistry;
import app.wire.FieldType;

import java.util.List;

public final class MessageExtensions {
    /**
     * Field number 151 on the container type, typed Integer with wire type INT32. It passes null
     * in the slot where the message-valued extension below passes a default instance.
     */
    public static final ExtensibleMessage.Extension<ContainerProto, Integer> intValueExtension = ExtensibleMessage.newSingularExtension(ContainerProto.DEFAULT_INSTANCE, 0, null, 151, FieldType.INT32, Integer.class);
    /**
     * Every annotation-list extension uses number 150 except the property getter and setter ones,
     * and each list element is an AnnotationProto message.
     */
    public static final ExtensibleMessage.Extension<ClassProto, List<AnnotationProto>> classExtension = ExtensibleMessage.newRepeatedExtension(ClassProto.DEFAULT_INSTANCE, AnnotationProto.DEFAULT_INSTANCE, 150, FieldType.MESSAGE, AnnotationProto.class);
    public static final ExtensibleMessage.Extension<ConstructorProto, List<AnnotationProto>> constructorExtension = ExtensibleMessage.newRepeatedExtension(ConstructorProto.DEFAULT_INSTANCE, AnnotationProto.DEFAULT_INSTANCE, 150, FieldType.MESSAGE, AnnotationProto.class);
    public static final ExtensibleMessage.Extension<FunctionProto, List<AnnotationProto>> functionExtension = ExtensibleMessage.newRepeatedExtension(FunctionProto.DEFAULT_INSTANCE, AnnotationProto.DEFAULT_INSTANCE, 150, FieldType.MESSAGE, AnnotationProto.class);
    public static final ExtensibleMessage.Extension<PropertyProto, List<AnnotationProto>> propertyExtension = ExtensibleMessage.newRepeatedExtension(PropertyProto.DEFAULT_INSTANCE, AnnotationProto.DEFAULT_INSTANCE, 150, FieldType.MESSAGE, AnnotationProto.class);
    /**
     * The property type carries four extensions, numbered 150, 151, 152 and 153, so no number
     * repeats within that type.
     */
    public static final ExtensibleMessage.Extension<PropertyProto, List<AnnotationProto>> propertyGetterExtension = ExtensibleMessage.newRepeatedExtension(PropertyProto.DEFAULT_INSTANCE, AnnotationProto.DEFAULT_INSTANCE, 152, FieldType.MESSAGE, AnnotationProto.class);
    public static final ExtensibleMessage.Extension<PropertyProto, List<AnnotationProto>> propertySetterExtension = ExtensibleMessage.newRepeatedExtension(PropertyProto.DEFAULT_INSTANCE, AnnotationProto.DEFAULT_INSTANCE, 153, FieldType.MESSAGE, AnnotationProto.class);
    /**
     * This is the only singular extension with a message value, and it passes the entry value's
     * default instance in two argument slots.
     */
    public static final ExtensibleMessage.Extension<PropertyProto, AnnotationProto.Entry.Value> enumEntryExtension = ExtensibleMessage.newSingularExtension(PropertyProto.DEFAULT_INSTANCE, AnnotationProto.Entry.Value.DEFAULT_INSTANCE, AnnotationProto.Entry.Value.DEFAULT_INSTANCE, 151, FieldType.MESSAGE, AnnotationProto.Entry.Value.class);
    public static final ExtensibleMessage.Extension<TypeProto, List<AnnotationProto>> typeExtension = ExtensibleMessage.newRepeatedExtension(TypeProto.DEFAULT_INSTANCE, AnnotationProto.DEFAULT_INSTANCE, 150, FieldType.MESSAGE, AnnotationProto.class);
    public static final ExtensibleMessage.Extension<ValueParameterProto, List<AnnotationProto>> valueParameterExtension = ExtensibleMessage.newRepeatedExtension(ValueParameterProto.DEFAULT_INSTANCE, AnnotationProto.DEFAULT_INSTANCE, 150, FieldType.MESSAGE, AnnotationProto.class);
    public static final ExtensibleMessage.Extension<TypeParameterProto, List<AnnotationProto>> typeParameterExtension = ExtensibleMessage.newRepeatedExtension(TypeParameterProto.DEFAULT_INSTANCE, AnnotationProto.DEFAULT_INSTANCE, 150, FieldType.MESSAGE, AnnotationProto.class);
    public static final ExtensibleMessage.Extension<TypeAliasProto, List<AnnotationProto>> typeAliasExtension = ExtensibleMessage.newRepeatedExtension(TypeAliasProto.DEFAULT_INSTANCE, AnnotationProto.DEFAULT_INSTANCE, 150, FieldType.MESSAGE, AnnotationProto.class);

    /**
     * Adds each of the twelve descriptors exactly once, in declaration order. A null registry
     * throws NullPointerException on the first add, before any extension is registered.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registry.add(intValueExtension);
        registry.add(classExtension);
        registry.add(constructorExtension);
        registry.add(functionExtension);
        registry.add(propertyExtension);
        registry.add(propertyGetterExtension);
        registry.add(propertySetterExtension);
        registry.add(enumEntryExtension);
        registry.add(typeExtension);
        registry.add(valueParameterExtension);
        registry.add(typeParameterExtension);
        registry.add(typeAliasExtension);
    }
}
