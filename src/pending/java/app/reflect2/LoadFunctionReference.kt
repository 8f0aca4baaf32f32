/*
 * Singleton function reference of arity two bound to AdbServiceHolder.loadFunction. It exposes a
 * name, an owner and a JVM signature for reflection, and forwards invoke to the holder.
 */
package app.reflect2

import app.deserialization.AdbServiceHolder
import app.function.FunctionDescriptor
import kotlin.jvm.functions.Function2
import app.metadata.FunctionProto
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

object LoadFunctionReference : FunctionReference(2), Function2<AdbServiceHolder, FunctionProto, FunctionDescriptor> {
    override val name: String
        get() = "loadFunction"

    override fun getOwner(): KDeclarationContainer = AdbServiceHolder::class

    override fun getSignature(): String =
        "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    /**
     * The receiver comes in as the first argument, which is why the arity passed to
     * FunctionReference is 2.
     */
    override fun invoke(adbService: AdbServiceHolder, functionProto: FunctionProto) =
        adbService.loadFunction(functionProto)
}
