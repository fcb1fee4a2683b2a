/*
 * Builds the protobuf file descriptor once, when the class loads, from embedded serialized
 * descriptor data and the descriptors of two dependency classes. It then exposes the first
 * declared message type and its reflection accessor table through package-private static fields.
 * No extensions are registered.
 */
package com.ralvelin.dm;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class ActionOuterClass {
  private ActionOuterClass() {
  }

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // The cast routes the full registry to the lite overload, which registers nothing.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_ralvelin_dm_Action_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_ralvelin_dm_Action_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    String[] descriptorData = {
      "\n\017dm/action.proto\022\013triclass.dm\032\022dm/heartb" +
      "eat.proto\032\027dm/change_account.proto\"t\n\006Ac" +
      "tion\022+\n\theartbeat\030\001 \001(\0132\026.ralvelin.dm.He" +
      "artbeatH\000\0223\n\rchangeAccount\030\002 \001(\0132\032.tricl" +
      "ass.dm.ChangeAccountH\000B\010\n\006actionB\034\n\017com." +
      "ralvelin.dmP\001Z\007./dm;dmb\006proto3"
    };
    // Type references in the embedded data are resolved against the dependency descriptors passed
    // here.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.ralvelin.dm.HeartbeatOuterClass.getDescriptor(),
          com.ralvelin.dm.ChangeAccountOuterClass.getDescriptor(),
        });
    // Index 0 selects the first message type declared in the file.
    internal_static_ralvelin_dm_Action_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Reflection uses these camel-cased names, one per field or oneof in declaration order, to
    // find the generated accessors.
    internal_static_ralvelin_dm_Action_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_ralvelin_dm_Action_descriptor,
        new String[] { "Heartbeat", "ChangeAccount", "Action", });
    // These calls force both dependency classes to run their static initialization.
    com.ralvelin.dm.HeartbeatOuterClass.getDescriptor();
    com.ralvelin.dm.ChangeAccountOuterClass.getDescriptor();
  }
}
