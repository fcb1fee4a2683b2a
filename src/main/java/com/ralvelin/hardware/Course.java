package com.ralvelin.hardware;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.ralvelin.hardware.Course}
 */
public final class Course extends
        GeneratedMessageV3 implements
        CourseOrBuilder {
    private static final long serialVersionUID = 0L;
    // Use Course.newBuilder() to construct.
    private Course(GeneratedMessageV3.Builder<?> builder) {
        // The base class takes the builder's state; buildPartial then fills in the oneof fields.
        super(builder);
    }
    /**
     * Used for the default instance and as the starting point of parsing, with no action set.
     */
    private Course() {
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new Course();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }
    /**
     * Parsing constructor, reached through PARSER only.
     */
    private Course(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // The registry is required even when no extensions are read; null fails before any input
        // is consumed.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // A tag packs field number and wire type as (number << 3) | type, and every action
                // field is a length-delimited message (type 2), so field 1 arrives as tag 10,
                // field 2 as 18, and field 8 as 66.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 only at the end of the input, which ends the loop
                    // normally.
                    case 0:
                        done = true;
                        break;
                    case 10: {
                        Start.Builder subBuilder = null;
                        // When the same action field appears more than once, the later copy is
                        // merged into the earlier one rather than replacing it.
                        if (actionCase_ == 1) {
                            subBuilder = ((Start) action_).toBuilder();
                        }
                        // If a different action was set by an earlier tag, it is overwritten here:
                        // the last action field on the wire wins and the earlier one is dropped.
                        action_ = input.readMessage(Start.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom((Start) action_);
                            action_ = subBuilder.buildPartial();
                        }
                        actionCase_ = 1;
                        break;
                    }
                    case 18: {
                        Terminate.Builder subBuilder = null;
                        if (actionCase_ == 2) {
                            subBuilder = ((Terminate) action_).toBuilder();
                        }
                        action_ = input.readMessage(Terminate.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom((Terminate) action_);
                            action_ = subBuilder.buildPartial();
                        }
                        actionCase_ = 2;
                        break;
                    }
                    case 26: {
                        Video.Builder subBuilder = null;
                        if (actionCase_ == 3) {
                            subBuilder = ((Video) action_).toBuilder();
                        }
                        action_ = input.readMessage(Video.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom((Video) action_);
                            action_ = subBuilder.buildPartial();
                        }
                        actionCase_ = 3;
                        break;
                    }
                    case 34: {
                        Microphone.Builder subBuilder = null;
                        if (actionCase_ == 4) {
                            subBuilder = ((Microphone) action_).toBuilder();
                        }
                        action_ = input.readMessage(Microphone.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom((Microphone) action_);
                            action_ = subBuilder.buildPartial();
                        }
                        actionCase_ = 4;
                        break;
                    }
                    case 42: {
                        Audio.Builder subBuilder = null;
                        if (actionCase_ == 5) {
                            subBuilder = ((Audio) action_).toBuilder();
                        }
                        action_ = input.readMessage(Audio.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom((Audio) action_);
                            action_ = subBuilder.buildPartial();
                        }
                        actionCase_ = 5;
                        break;
                    }
                    case 50: {
                        Control.Builder subBuilder = null;
                        if (actionCase_ == 6) {
                            subBuilder = ((Control) action_).toBuilder();
                        }
                        action_ = input.readMessage(Control.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom((Control) action_);
                            action_ = subBuilder.buildPartial();
                        }
                        actionCase_ = 6;
                        break;
                    }
                    case 58: {
                        RecordStart.Builder subBuilder = null;
                        if (actionCase_ == 7) {
                            subBuilder = ((RecordStart) action_).toBuilder();
                        }
                        action_ = input.readMessage(RecordStart.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom((RecordStart) action_);
                            action_ = subBuilder.buildPartial();
                        }
                        actionCase_ = 7;
                        break;
                    }
                    case 66: {
                        UploadStart.Builder subBuilder = null;
                        if (actionCase_ == 8) {
                            subBuilder = ((UploadStart) action_).toBuilder();
                        }
                        action_ = input.readMessage(UploadStart.parser(), extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom((UploadStart) action_);
                            action_ = subBuilder.buildPartial();
                        }
                        actionCase_ = 8;
                        break;
                    }
                    // Tags with other field numbers or wire types are kept in unknownFields, so
                    // writeTo writes them back out; parseUnknownField returns false on an
                    // end-group tag, which also stops the loop.
                    default: {
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaching the half-built message lets callers such as Builder.mergeFrom recover
            // whatever was read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            // Plain I/O failures are rethrown as InvalidProtocolBufferException so the constructor
            // keeps its declared exception type.
            throw new InvalidProtocolBufferException(e)
                    .setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure, so even an unfinished message carries the unknown
            // fields read so far.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
    public static final Descriptors.Descriptor getDescriptor() {
        return CourseOuterClass.internal_static_ralvelin_hardware_Course_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return CourseOuterClass.internal_static_ralvelin_hardware_Course_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Course.class, Builder.class);
    }

    private int actionCase_ = 0;
    /**
     * Holds the message for the active case, or null when actionCase_ is 0. actionCase_ uses the
     * field numbers 1 to 8 and alone decides which cast of action_ is valid.
     */
    private Object action_;
    /**
     * The numbers match the field numbers of the oneof members; ACTION_NOT_SET is 0, the value
     * actionCase_ has when nothing is set.
     */
    public enum ActionCase
            implements Internal.EnumLite,
            AbstractMessageLite.InternalOneOfEnum {
        START(1),
        TERMINATE(2),
        VIDEO(3),
        MICROPHONE(4),
        AUDIO(5),
        CONTROL(6),
        RECORDSTART(7),
        UPLOADSTART(8),
        ACTION_NOT_SET(0);
        private final int value;
        private ActionCase(int value) {
            this.value = value;
        }
        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static ActionCase valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Returns null for any number outside 0 to 8.
         */
        public static ActionCase forNumber(int value) {
            switch (value) {
                case 1: return START;
                case 2: return TERMINATE;
                case 3: return VIDEO;
                case 4: return MICROPHONE;
                case 5: return AUDIO;
                case 6: return CONTROL;
                case 7: return RECORDSTART;
                case 8: return UPLOADSTART;
                case 0: return ACTION_NOT_SET;
                default: return null;
            }
        }
        public int getNumber() {
            return this.value;
        }
    };

    /**
     * The message itself only stores 0 to 8 in actionCase_, so this does not return null.
     */
    public ActionCase
    getActionCase() {
        return ActionCase.forNumber(
                actionCase_);
    }

    public static final int START_FIELD_NUMBER = 1;
    /**
     * @return Whether the start field is set.
     */
    public boolean hasStart() {
        return actionCase_ == 1;
    }
    /**
     * @return The start.
     */
    public Start getStart() {
        if (actionCase_ == 1) {
            return (Start) action_;
        }
        return Start.getDefaultInstance();
    }
    public StartOrBuilder getStartOrBuilder() {
        if (actionCase_ == 1) {
            return (Start) action_;
        }
        return Start.getDefaultInstance();
    }

    public static final int TERMINATE_FIELD_NUMBER = 2;
    /**
     * @return Whether the terminate field is set.
     */
    public boolean hasTerminate() {
        return actionCase_ == 2;
    }
    /**
     * @return The terminate.
     */
    public Terminate getTerminate() {
        if (actionCase_ == 2) {
            return (Terminate) action_;
        }
        return Terminate.getDefaultInstance();
    }
    public TerminateOrBuilder getTerminateOrBuilder() {
        if (actionCase_ == 2) {
            return (Terminate) action_;
        }
        return Terminate.getDefaultInstance();
    }

    public static final int VIDEO_FIELD_NUMBER = 3;
    /**
     * @return Whether the video field is set.
     */
    public boolean hasVideo() {
        return actionCase_ == 3;
    }
    /**
     * @return The video.
     */
    public Video getVideo() {
        if (actionCase_ == 3) {
            return (Video) action_;
        }
        return Video.getDefaultInstance();
    }
    public VideoOrBuilder getVideoOrBuilder() {
        if (actionCase_ == 3) {
            return (Video) action_;
        }
        return Video.getDefaultInstance();
    }

    public static final int MICROPHONE_FIELD_NUMBER = 4;
    /**
     * @return Whether the microphone field is set.
     */
    public boolean hasMicrophone() {
        return actionCase_ == 4;
    }
    /**
     * @return The microphone.
     */
    public Microphone getMicrophone() {
        if (actionCase_ == 4) {
            return (Microphone) action_;
        }
        return Microphone.getDefaultInstance();
    }
    public MicrophoneOrBuilder getMicrophoneOrBuilder() {
        if (actionCase_ == 4) {
            return (Microphone) action_;
        }
        return Microphone.getDefaultInstance();
    }

    public static final int AUDIO_FIELD_NUMBER = 5;
    /**
     * @return Whether the audio field is set.
     */
    public boolean hasAudio() {
        return actionCase_ == 5;
    }
    /**
     * @return The audio.
     */
    public Audio getAudio() {
        if (actionCase_ == 5) {
            return (Audio) action_;
        }
        return Audio.getDefaultInstance();
    }
    public AudioOrBuilder getAudioOrBuilder() {
        if (actionCase_ == 5) {
            return (Audio) action_;
        }
        return Audio.getDefaultInstance();
    }

    public static final int CONTROL_FIELD_NUMBER = 6;
    /**
     * @return Whether the control field is set.
     */
    public boolean hasControl() {
        return actionCase_ == 6;
    }
    /**
     * @return The control.
     */
    public Control getControl() {
        if (actionCase_ == 6) {
            return (Control) action_;
        }
        return Control.getDefaultInstance();
    }
    public ControlOrBuilder getControlOrBuilder() {
        if (actionCase_ == 6) {
            return (Control) action_;
        }
        return Control.getDefaultInstance();
    }

    public static final int RECORDSTART_FIELD_NUMBER = 7;
    /**
     * @return Whether the recordstart field is set.
     */
    public boolean hasRecordStart() {
        return actionCase_ == 7;
    }
    /**
     * @return The recordstart.
     */
    public RecordStart getRecordStart() {
        if (actionCase_ == 7) {
            return (RecordStart) action_;
        }
        return RecordStart.getDefaultInstance();
    }
    public RecordStartOrBuilder getRecordStartOrBuilder() {
        if (actionCase_ == 7) {
            return (RecordStart) action_;
        }
        return RecordStart.getDefaultInstance();
    }

    public static final int UPLOADSTART_FIELD_NUMBER = 8;
    /**
     * @return Whether the uploadstart field is set.
     */
    public boolean hasUploadStart() {
        return actionCase_ == 8;
    }
    /**
     * @return The uploadstart.
     */
    public UploadStart getUploadStart() {
        if (actionCase_ == 8) {
            return (UploadStart) action_;
        }
        return UploadStart.getDefaultInstance();
    }
    public UploadStartOrBuilder getUploadStartOrBuilder() {
        if (actionCase_ == 8) {
            return (UploadStart) action_;
        }
        return UploadStart.getDefaultInstance();
    }

    /**
     * Cache of the check: -1 not yet checked, 0 false, 1 true. With no required fields the check
     * always settles at 1.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // At most one branch can match, since actionCase_ holds a single value; unknown fields are
        // written after the known field.
        if (actionCase_ == 1) {
            output.writeMessage(1, (Start) action_);
        }
        if (actionCase_ == 2) {
            output.writeMessage(2, (Terminate) action_);
        }
        if (actionCase_ == 3) {
            output.writeMessage(3, (Video) action_);
        }
        if (actionCase_ == 4) {
            output.writeMessage(4, (Microphone) action_);
        }
        if (actionCase_ == 5) {
            output.writeMessage(5, (Audio) action_);
        }
        if (actionCase_ == 6) {
            output.writeMessage(6, (Control) action_);
        }
        if (actionCase_ == 7) {
            output.writeMessage(7, (RecordStart) action_);
        }
        if (actionCase_ == 8) {
            output.writeMessage(8, (UploadStart) action_);
        }
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until first computed; the message is immutable, so the cached size
        // stays valid.
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        // computeMessageSize counts the tag, the length prefix and the body. A Start whose body is
        // 3 bytes adds 1 + 1 + 3 = 5.
        if (actionCase_ == 1) {
            size += CodedOutputStream
                    .computeMessageSize(1, (Start) action_);
        }
        if (actionCase_ == 2) {
            size += CodedOutputStream
                    .computeMessageSize(2, (Terminate) action_);
        }
        if (actionCase_ == 3) {
            size += CodedOutputStream
                    .computeMessageSize(3, (Video) action_);
        }
        if (actionCase_ == 4) {
            size += CodedOutputStream
                    .computeMessageSize(4, (Microphone) action_);
        }
        if (actionCase_ == 5) {
            size += CodedOutputStream
                    .computeMessageSize(5, (Audio) action_);
        }
        if (actionCase_ == 6) {
            size += CodedOutputStream
                    .computeMessageSize(6, (Control) action_);
        }
        if (actionCase_ == 7) {
            size += CodedOutputStream
                    .computeMessageSize(7, (RecordStart) action_);
        }
        if (actionCase_ == 8) {
            size += CodedOutputStream
                    .computeMessageSize(8, (UploadStart) action_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Course)) {
            return super.equals(obj);
        }
        Course other = (Course) obj;

        // Messages with different active actions are unequal, even when both payloads are empty
        // defaults.
        if (!getActionCase().equals(other.getActionCase())) return false;
        switch (actionCase_) {
            case 1:
                if (!getStart()
                        .equals(other.getStart())) return false;
                break;
            case 2:
                if (!getTerminate()
                        .equals(other.getTerminate())) return false;
                break;
            case 3:
                if (!getVideo()
                        .equals(other.getVideo())) return false;
                break;
            case 4:
                if (!getMicrophone()
                        .equals(other.getMicrophone())) return false;
                break;
            case 5:
                if (!getAudio()
                        .equals(other.getAudio())) return false;
                break;
            case 6:
                if (!getControl()
                        .equals(other.getControl())) return false;
                break;
            case 7:
                if (!getRecordStart()
                        .equals(other.getRecordStart())) return false;
                break;
            case 8:
                if (!getUploadStart()
                        .equals(other.getUploadStart())) return false;
                break;
            case 0:
            default:
        }
        // Unknown fields count toward equality, so two messages with the same action but different
        // unrecognised fields are not equal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks a hash not yet computed, so a hash that really is 0 is recomputed on every call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        switch (actionCase_) {
            case 1:
                // Mixing in the field number keeps an empty Start and an empty Terminate from
                // hashing alike. Each case computes 53 × (37 × h + number) + payload hash.
                hash = (37 * hash) + START_FIELD_NUMBER;
                hash = (53 * hash) + getStart().hashCode();
                break;
            case 2:
                hash = (37 * hash) + TERMINATE_FIELD_NUMBER;
                hash = (53 * hash) + getTerminate().hashCode();
                break;
            case 3:
                hash = (37 * hash) + VIDEO_FIELD_NUMBER;
                hash = (53 * hash) + getVideo().hashCode();
                break;
            case 4:
                hash = (37 * hash) + MICROPHONE_FIELD_NUMBER;
                hash = (53 * hash) + getMicrophone().hashCode();
                break;
            case 5:
                hash = (37 * hash) + AUDIO_FIELD_NUMBER;
                hash = (53 * hash) + getAudio().hashCode();
                break;
            case 6:
                hash = (37 * hash) + CONTROL_FIELD_NUMBER;
                hash = (53 * hash) + getControl().hashCode();
                break;
            case 7:
                hash = (37 * hash) + RECORDSTART_FIELD_NUMBER;
                hash = (53 * hash) + getRecordStart().hashCode();
                break;
            case 8:
                hash = (37 * hash) + UPLOADSTART_FIELD_NUMBER;
                hash = (53 * hash) + getUploadStart().hashCode();
                break;
            case 0:
            default:
        }
        // Unknown fields take part in the hash, matching equals.
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Byte-based overloads report malformed input as InvalidProtocolBufferException; they go
     * straight to PARSER.
     */
    public static Course parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static Course parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Course parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static Course parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static Course parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static Course parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Stream-based overloads may also throw the stream's own IOException, unwrapped.
     */
    public static Course parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static Course parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix before the message, so several messages can follow each other
     * on one stream.
     */
    public static Course parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static Course parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static Course parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input);
    }
    public static Course parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageV3
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Course prototype) {
        // Copies the prototype's action and unknown fields into a new builder; the prototype
        // itself is not changed.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so a fresh builder is returned without
        // merging.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code com.ralvelin.hardware.Course}
     */
    public static final class Builder extends
            GeneratedMessageV3.Builder<Builder> implements
            CourseOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return CourseOuterClass.internal_static_ralvelin_hardware_Course_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return CourseOuterClass.internal_static_ralvelin_hardware_Course_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Course.class, Builder.class);
        }

        // Construct using com.ralvelin.hardware.Course.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            if (Course
                    .alwaysUseFieldBuilders) {
            }
        }
        /**
         * Resets the oneof to ACTION_NOT_SET as well as the state kept by the base class.
         */
        @Override
        public Builder clear() {
            super.clear();
            actionCase_ = 0;
            action_ = null;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return CourseOuterClass.internal_static_ralvelin_hardware_Course_descriptor;
        }

        @Override
        public Course getDefaultInstanceForType() {
            return Course.getDefaultInstance();
        }

        @Override
        public Course build() {
            // Course has no required fields, so isInitialized is always true and this never
            // throws.
            Course result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Takes only the value of the active case. Field builders of inactive cases are ignored,
         * so their contents never reach the result.
         */
        @Override
        public Course buildPartial() {
            Course result = new Course(this);
            if (actionCase_ == 1) {
                // Once a field builder exists it holds the value for this case, and action_ is not
                // consulted.
                if (startBuilder_ == null) {
                    result.action_ = action_;
                } else {
                    result.action_ = startBuilder_.build();
                }
            }
            if (actionCase_ == 2) {
                if (terminateBuilder_ == null) {
                    result.action_ = action_;
                } else {
                    result.action_ = terminateBuilder_.build();
                }
            }
            if (actionCase_ == 3) {
                if (videoBuilder_ == null) {
                    result.action_ = action_;
                } else {
                    result.action_ = videoBuilder_.build();
                }
            }
            if (actionCase_ == 4) {
                if (microphoneBuilder_ == null) {
                    result.action_ = action_;
                } else {
                    result.action_ = microphoneBuilder_.build();
                }
            }
            if (actionCase_ == 5) {
                if (audioBuilder_ == null) {
                    result.action_ = action_;
                } else {
                    result.action_ = audioBuilder_.build();
                }
            }
            if (actionCase_ == 6) {
                if (controlBuilder_ == null) {
                    result.action_ = action_;
                } else {
                    result.action_ = controlBuilder_.build();
                }
            }
            if (actionCase_ == 7) {
                if (recordStartBuilder_ == null) {
                    result.action_ = action_;
                } else {
                    result.action_ = recordStartBuilder_.build();
                }
            }
            if (actionCase_ == 8) {
                if (uploadStartBuilder_ == null) {
                    result.action_ = action_;
                } else {
                    result.action_ = uploadStartBuilder_.build();
                }
            }
            result.actionCase_ = actionCase_;
            // Marks the builder as built so a parent builder is told again about later changes.
            onBuilt();
            return result;
        }

        @Override
        public Builder clone() {
            return super.clone();
        }
        @Override
        public Builder setField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.setField(field, value);
        }
        @Override
        public Builder clearField(
                Descriptors.FieldDescriptor field) {
            return super.clearField(field);
        }
        @Override
        public Builder clearOneof(
                Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
        }
        @Override
        public Builder setRepeatedField(
                Descriptors.FieldDescriptor field,
                int index,
                Object value) {
            return super.setRepeatedField(field, index, value);
        }
        @Override
        public Builder addRepeatedField(
                Descriptors.FieldDescriptor field,
                Object value) {
            return super.addRepeatedField(field, value);
        }
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof Course) {
                return mergeFrom((Course)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Merging the default instance is a no-op. Otherwise the other message's action, if set,
         * is merged or replaces this builder's action as the matching merge method decides. An
         * unset action on the other side leaves this builder's action as it is.
         */
        public Builder mergeFrom(Course other) {
            if (other == Course.getDefaultInstance()) return this;
            switch (other.getActionCase()) {
                case START: {
                    mergeStart(other.getStart());
                    break;
                }
                case TERMINATE: {
                    mergeTerminate(other.getTerminate());
                    break;
                }
                case VIDEO: {
                    mergeVideo(other.getVideo());
                    break;
                }
                case MICROPHONE: {
                    mergeMicrophone(other.getMicrophone());
                    break;
                }
                case AUDIO: {
                    mergeAudio(other.getAudio());
                    break;
                }
                case CONTROL: {
                    mergeControl(other.getControl());
                    break;
                }
                case RECORDSTART: {
                    mergeRecordStart(other.getRecordStart());
                    break;
                }
                case UPLOADSTART: {
                    mergeUploadStart(other.getUploadStart());
                    break;
                }
                case ACTION_NOT_SET: {
                    break;
                }
            }
            // Unknown fields are merged, not replaced, so fields already collected by this builder
            // are kept.
            this.mergeUnknownFields(other.unknownFields);
            // Notifies a parent builder, if any, that this builder changed.
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * On a parse error the part read so far is still merged before the exception propagates,
         * so the builder may hold partial data afterwards.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            Course parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (Course) e.getUnfinishedMessage();
                // Rethrows the underlying IOException when the failure came from the stream rather
                // than from malformed bytes.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
        /**
         * Builder copy of the oneof. For the active case, the value lives either in action_ while
         * that case's field builder is null, or in the field builder, never both: creating a field
         * builder moves the value out and sets action_ to null.
         */
        private int actionCase_ = 0;
        private Object action_;
        public ActionCase
        getActionCase() {
            return ActionCase.forNumber(
                    actionCase_);
        }

        /**
         * Drops the active action whichever case it is and notifies the parent builder.
         */
        public Builder clearAction() {
            actionCase_ = 0;
            action_ = null;
            onChanged();
            return this;
        }

        private SingleFieldBuilderV3<
                Start, Start.Builder, StartOrBuilder> startBuilder_;
        /**
         * @return Whether the start field is set.
         */
        @Override
        public boolean hasStart() {
            return actionCase_ == 1;
        }
        /**
         * @return The start.
         */
        @Override
        public Start getStart() {
            // Never returns null: when START is not active the shared default instance comes back.
            if (startBuilder_ == null) {
                if (actionCase_ == 1) {
                    return (Start) action_;
                }
                return Start.getDefaultInstance();
            } else {
                if (actionCase_ == 1) {
                    return startBuilder_.getMessage();
                }
                return Start.getDefaultInstance();
            }
        }
        /**
         * Null is rejected here only while there is no field builder; once startBuilder_ exists
         * the value is handed to it instead.
         */
        public Builder setStart(Start value) {
            if (startBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                action_ = value;
                onChanged();
            } else {
                startBuilder_.setMessage(value);
            }
            // The case is set last, after the value is stored, on both the plain and the
            // field-builder path.
            actionCase_ = 1;
            return this;
        }
        /**
         * The passed builder is built at once, so later changes to it do not reach this message.
         */
        public Builder setStart(
                Start.Builder builderForValue) {
            if (startBuilder_ == null) {
                action_ = builderForValue.build();
                onChanged();
            } else {
                startBuilder_.setMessage(builderForValue.build());
            }
            actionCase_ = 1;
            return this;
        }
        /**
         * Merges into the existing start only when START is active and holds something other than
         * the shared default instance. Otherwise value replaces whatever action was set. Either
         * way START becomes the active case.
         */
        public Builder mergeStart(Start value) {
            if (startBuilder_ == null) {
                // The identity check against the default instance skips a useless merge, since
                // merging into an empty Start yields value unchanged.
                if (actionCase_ == 1 &&
                        action_ != Start.getDefaultInstance()) {
                    action_ = Start.newBuilder((Start) action_)
                            .mergeFrom(value).buildPartial();
                } else {
                    action_ = value;
                }
                onChanged();
            } else {
                // With a field builder, an active START is merged in place, while an inactive one
                // is overwritten by value.
                if (actionCase_ == 1) {
                    startBuilder_.mergeFrom(value);
                } else {
                    startBuilder_.setMessage(value);
                }
            }
            actionCase_ = 1;
            return this;
        }
        /**
         * Clears only when START is the active case, so calling it while another action is set
         * leaves that action intact; an existing startBuilder_ is reset in either case.
         */
        public Builder clearStart() {
            if (startBuilder_ == null) {
                if (actionCase_ == 1) {
                    actionCase_ = 0;
                    action_ = null;
                    onChanged();
                }
            } else {
                if (actionCase_ == 1) {
                    actionCase_ = 0;
                    action_ = null;
                }
                startBuilder_.clear();
            }
            return this;
        }
        /**
         * Calling this selects START even if another action was set, and that action is lost;
         * check hasStart first when only reading.
         */
        public Start.Builder getStartBuilder() {
            return getStartFieldBuilder().getBuilder();
        }
        /**
         * With a field builder the result is a live view that reflects later edits made through
         * getStartBuilder.
         */
        @Override
        public StartOrBuilder getStartOrBuilder() {
            if ((actionCase_ == 1) && (startBuilder_ != null)) {
                return startBuilder_.getMessageOrBuilder();
            } else {
                if (actionCase_ == 1) {
                    return (Start) action_;
                }
                return Start.getDefaultInstance();
            }
        }
        /**
         * Creating the field builder switches the oneof to START. A value held for any other case
         * is discarded and replaced by the default Start. From then on startBuilder_ owns the
         * value and action_ stays null.
         */
        private SingleFieldBuilderV3<
                Start, Start.Builder, StartOrBuilder>
        getStartFieldBuilder() {
            if (startBuilder_ == null) {
                if (!(actionCase_ == 1)) {
                    action_ = Start.getDefaultInstance();
                }
                startBuilder_ = new SingleFieldBuilderV3<
                        Start, Start.Builder, StartOrBuilder>(
                        (Start) action_,
                        getParentForChildren(),
                        isClean());
                // The field builder now owns the value; leaving it in action_ as well would give
                // two copies that could diverge.
                action_ = null;
            }
            // Set after the handover so the oneof points at START even when it was unset or
            // pointed elsewhere before.
            actionCase_ = 1;
            onChanged();
            return startBuilder_;
        }

        private SingleFieldBuilderV3<
                Terminate, Terminate.Builder, TerminateOrBuilder> terminateBuilder_;
        /**
         * @return Whether the terminate field is set.
         */
        @Override
        public boolean hasTerminate() {
            return actionCase_ == 2;
        }
        /**
         * @return The terminate.
         */
        @Override
        public Terminate getTerminate() {
            if (terminateBuilder_ == null) {
                if (actionCase_ == 2) {
                    return (Terminate) action_;
                }
                return Terminate.getDefaultInstance();
            } else {
                if (actionCase_ == 2) {
                    return terminateBuilder_.getMessage();
                }
                return Terminate.getDefaultInstance();
            }
        }
        public Builder setTerminate(Terminate value) {
            if (terminateBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                action_ = value;
                onChanged();
            } else {
                terminateBuilder_.setMessage(value);
            }
            actionCase_ = 2;
            return this;
        }
        public Builder setTerminate(
                Terminate.Builder builderForValue) {
            if (terminateBuilder_ == null) {
                action_ = builderForValue.build();
                onChanged();
            } else {
                terminateBuilder_.setMessage(builderForValue.build());
            }
            actionCase_ = 2;
            return this;
        }
        /**
         * Merges only into a non-default Terminate that is already active; otherwise replaces the
         * current action outright.
         */
        public Builder mergeTerminate(Terminate value) {
            if (terminateBuilder_ == null) {
                if (actionCase_ == 2 &&
                        action_ != Terminate.getDefaultInstance()) {
                    action_ = Terminate.newBuilder((Terminate) action_)
                            .mergeFrom(value).buildPartial();
                } else {
                    action_ = value;
                }
                onChanged();
            } else {
                if (actionCase_ == 2) {
                    terminateBuilder_.mergeFrom(value);
                } else {
                    terminateBuilder_.setMessage(value);
                }
            }
            actionCase_ = 2;
            return this;
        }
        /**
         * Leaves a different active action untouched; only TERMINATE is cleared.
         */
        public Builder clearTerminate() {
            if (terminateBuilder_ == null) {
                if (actionCase_ == 2) {
                    actionCase_ = 0;
                    action_ = null;
                    onChanged();
                }
            } else {
                if (actionCase_ == 2) {
                    actionCase_ = 0;
                    action_ = null;
                }
                terminateBuilder_.clear();
            }
            return this;
        }
        /**
         * Selects TERMINATE and discards any other action, even when the caller only reads from
         * the returned builder.
         */
        public Terminate.Builder getTerminateBuilder() {
            return getTerminateFieldBuilder().getBuilder();
        }
        @Override
        public TerminateOrBuilder getTerminateOrBuilder() {
            if ((actionCase_ == 2) && (terminateBuilder_ != null)) {
                return terminateBuilder_.getMessageOrBuilder();
            } else {
                if (actionCase_ == 2) {
                    return (Terminate) action_;
                }
                return Terminate.getDefaultInstance();
            }
        }
        /**
         * Same handover as for start. It seeds from the current Terminate, or from the default one
         * when TERMINATE was not active. Then terminateBuilder_ owns the value and the oneof is
         * switched to TERMINATE.
         */
        private SingleFieldBuilderV3<
                Terminate, Terminate.Builder, TerminateOrBuilder>
        getTerminateFieldBuilder() {
            if (terminateBuilder_ == null) {
                if (!(actionCase_ == 2)) {
                    action_ = Terminate.getDefaultInstance();
                }
                terminateBuilder_ = new SingleFieldBuilderV3<
                        Terminate, Terminate.Builder, TerminateOrBuilder>(
                        (Terminate) action_,
                        getParentForChildren(),
                        isClean());
                action_ = null;
            }
            actionCase_ = 2;
            onChanged();
            return terminateBuilder_;
        }

        private SingleFieldBuilderV3<
                Video, Video.Builder, VideoOrBuilder> videoBuilder_;
        /**
         * @return Whether the video field is set.
         */
        @Override
        public boolean hasVideo() {
            return actionCase_ == 3;
        }
        /**
         * @return The video.
         */
        @Override
        public Video getVideo() {
            if (videoBuilder_ == null) {
                if (actionCase_ == 3) {
                    return (Video) action_;
                }
                return Video.getDefaultInstance();
            } else {
                if (actionCase_ == 3) {
                    return videoBuilder_.getMessage();
                }
                return Video.getDefaultInstance();
            }
        }
        public Builder setVideo(Video value) {
            if (videoBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                action_ = value;
                onChanged();
            } else {
                videoBuilder_.setMessage(value);
            }
            actionCase_ = 3;
            return this;
        }
        public Builder setVideo(
                Video.Builder builderForValue) {
            if (videoBuilder_ == null) {
                action_ = builderForValue.build();
                onChanged();
            } else {
                videoBuilder_.setMessage(builderForValue.build());
            }
            actionCase_ = 3;
            return this;
        }
        /**
         * A real merge happens only when VIDEO is active with a non-default value; in every other
         * state value simply becomes the action.
         */
        public Builder mergeVideo(Video value) {
            if (videoBuilder_ == null) {
                if (actionCase_ == 3 &&
                        action_ != Video.getDefaultInstance()) {
                    action_ = Video.newBuilder((Video) action_)
                            .mergeFrom(value).buildPartial();
                } else {
                    action_ = value;
                }
                onChanged();
            } else {
                if (actionCase_ == 3) {
                    videoBuilder_.mergeFrom(value);
                } else {
                    videoBuilder_.setMessage(value);
                }
            }
            actionCase_ = 3;
            return this;
        }
        /**
         * Has no effect on the oneof when another action is active.
         */
        public Builder clearVideo() {
            if (videoBuilder_ == null) {
                if (actionCase_ == 3) {
                    actionCase_ = 0;
                    action_ = null;
                    onChanged();
                }
            } else {
                if (actionCase_ == 3) {
                    actionCase_ = 0;
                    action_ = null;
                }
                videoBuilder_.clear();
            }
            return this;
        }
        /**
         * Selects VIDEO as a side effect, dropping any other action that was set.
         */
        public Video.Builder getVideoBuilder() {
            return getVideoFieldBuilder().getBuilder();
        }
        @Override
        public VideoOrBuilder getVideoOrBuilder() {
            if ((actionCase_ == 3) && (videoBuilder_ != null)) {
                return videoBuilder_.getMessageOrBuilder();
            } else {
                if (actionCase_ == 3) {
                    return (Video) action_;
                }
                return Video.getDefaultInstance();
            }
        }
        /**
         * Moves the current Video, or the default when VIDEO was not active, into videoBuilder_.
         * It nulls action_ and switches the oneof to VIDEO.
         */
        private SingleFieldBuilderV3<
                Video, Video.Builder, VideoOrBuilder>
        getVideoFieldBuilder() {
            if (videoBuilder_ == null) {
                if (!(actionCase_ == 3)) {
                    action_ = Video.getDefaultInstance();
                }
                videoBuilder_ = new SingleFieldBuilderV3<
                        Video, Video.Builder, VideoOrBuilder>(
                        (Video) action_,
                        getParentForChildren(),
                        isClean());
                action_ = null;
            }
            actionCase_ = 3;
            onChanged();
            return videoBuilder_;
        }

        private SingleFieldBuilderV3<
                Microphone, Microphone.Builder, MicrophoneOrBuilder> microphoneBuilder_;
        /**
         * @return Whether the microphone field is set.
         */
        @Override
        public boolean hasMicrophone() {
            return actionCase_ == 4;
        }
        /**
         * @return The microphone.
         */
        @Override
        public Microphone getMicrophone() {
            if (microphoneBuilder_ == null) {
                if (actionCase_ == 4) {
                    return (Microphone) action_;
                }
                return Microphone.getDefaultInstance();
            } else {
                if (actionCase_ == 4) {
                    return microphoneBuilder_.getMessage();
                }
                return Microphone.getDefaultInstance();
            }
        }
        public Builder setMicrophone(Microphone value) {
            if (microphoneBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                action_ = value;
                onChanged();
            } else {
                microphoneBuilder_.setMessage(value);
            }
            actionCase_ = 4;
            return this;
        }
        public Builder setMicrophone(
                Microphone.Builder builderForValue) {
            if (microphoneBuilder_ == null) {
                action_ = builderForValue.build();
                onChanged();
            } else {
                microphoneBuilder_.setMessage(builderForValue.build());
            }
            actionCase_ = 4;
            return this;
        }
        /**
         * Merges only into an active, non-default Microphone; otherwise value replaces the current
         * action.
         */
        public Builder mergeMicrophone(Microphone value) {
            if (microphoneBuilder_ == null) {
                if (actionCase_ == 4 &&
                        action_ != Microphone.getDefaultInstance()) {
                    action_ = Microphone.newBuilder((Microphone) action_)
                            .mergeFrom(value).buildPartial();
                } else {
                    action_ = value;
                }
                onChanged();
            } else {
                if (actionCase_ == 4) {
                    microphoneBuilder_.mergeFrom(value);
                } else {
                    microphoneBuilder_.setMessage(value);
                }
            }
            actionCase_ = 4;
            return this;
        }
        /**
         * Has no effect on the oneof when another action is active.
         */
        public Builder clearMicrophone() {
            if (microphoneBuilder_ == null) {
                if (actionCase_ == 4) {
                    actionCase_ = 0;
                    action_ = null;
                    onChanged();
                }
            } else {
                if (actionCase_ == 4) {
                    actionCase_ = 0;
                    action_ = null;
                }
                microphoneBuilder_.clear();
            }
            return this;
        }
        /**
         * Selects MICROPHONE as a side effect, dropping any other action that was set.
         */
        public Microphone.Builder getMicrophoneBuilder() {
            return getMicrophoneFieldBuilder().getBuilder();
        }
        @Override
        public MicrophoneOrBuilder getMicrophoneOrBuilder() {
            if ((actionCase_ == 4) && (microphoneBuilder_ != null)) {
                return microphoneBuilder_.getMessageOrBuilder();
            } else {
                if (actionCase_ == 4) {
                    return (Microphone) action_;
                }
                return Microphone.getDefaultInstance();
            }
        }
        /**
         * Moves the current Microphone, or the default when MICROPHONE was not active, into
         * microphoneBuilder_. It nulls action_ and switches the oneof to MICROPHONE.
         */
        private SingleFieldBuilderV3<
                Microphone, Microphone.Builder, MicrophoneOrBuilder>
        getMicrophoneFieldBuilder() {
            if (microphoneBuilder_ == null) {
                if (!(actionCase_ == 4)) {
                    action_ = Microphone.getDefaultInstance();
                }
                microphoneBuilder_ = new SingleFieldBuilderV3<
                        Microphone, Microphone.Builder, MicrophoneOrBuilder>(
                        (Microphone) action_,
                        getParentForChildren(),
                        isClean());
                action_ = null;
            }
            actionCase_ = 4;
            onChanged();
            return microphoneBuilder_;
        }

        private SingleFieldBuilderV3<
                Audio, Audio.Builder, AudioOrBuilder> audioBuilder_;
        /**
         * @return Whether the audio field is set.
         */
        @Override
        public boolean hasAudio() {
            return actionCase_ == 5;
        }
        /**
         * @return The audio.
         */
        @Override
        public Audio getAudio() {
            if (audioBuilder_ == null) {
                if (actionCase_ == 5) {
                    return (Audio) action_;
                }
                return Audio.getDefaultInstance();
            } else {
                if (actionCase_ == 5) {
                    return audioBuilder_.getMessage();
                }
                return Audio.getDefaultInstance();
            }
        }
        public Builder setAudio(Audio value) {
            if (audioBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                action_ = value;
                onChanged();
            } else {
                audioBuilder_.setMessage(value);
            }
            actionCase_ = 5;
            return this;
        }
        public Builder setAudio(
                Audio.Builder builderForValue) {
            if (audioBuilder_ == null) {
                action_ = builderForValue.build();
                onChanged();
            } else {
                audioBuilder_.setMessage(builderForValue.build());
            }
            actionCase_ = 5;
            return this;
        }
        /**
         * Merges only into an active, non-default Audio; otherwise value replaces the current
         * action.
         */
        public Builder mergeAudio(Audio value) {
            if (audioBuilder_ == null) {
                if (actionCase_ == 5 &&
                        action_ != Audio.getDefaultInstance()) {
                    action_ = Audio.newBuilder((Audio) action_)
                            .mergeFrom(value).buildPartial();
                } else {
                    action_ = value;
                }
                onChanged();
            } else {
                if (actionCase_ == 5) {
                    audioBuilder_.mergeFrom(value);
                } else {
                    audioBuilder_.setMessage(value);
                }
            }
            actionCase_ = 5;
            return this;
        }
        /**
         * Has no effect on the oneof when another action is active.
         */
        public Builder clearAudio() {
            if (audioBuilder_ == null) {
                if (actionCase_ == 5) {
                    actionCase_ = 0;
                    action_ = null;
                    onChanged();
                }
            } else {
                if (actionCase_ == 5) {
                    actionCase_ = 0;
                    action_ = null;
                }
                audioBuilder_.clear();
            }
            return this;
        }
        /**
         * Selects AUDIO as a side effect, dropping any other action that was set.
         */
        public Audio.Builder getAudioBuilder() {
            return getAudioFieldBuilder().getBuilder();
        }
        @Override
        public AudioOrBuilder getAudioOrBuilder() {
            if ((actionCase_ == 5) && (audioBuilder_ != null)) {
                return audioBuilder_.getMessageOrBuilder();
            } else {
                if (actionCase_ == 5) {
                    return (Audio) action_;
                }
                return Audio.getDefaultInstance();
            }
        }
        /**
         * Moves the current Audio, or the default when AUDIO was not active, into audioBuilder_.
         * It nulls action_ and switches the oneof to AUDIO.
         */
        private SingleFieldBuilderV3<
                Audio, Audio.Builder, AudioOrBuilder>
        getAudioFieldBuilder() {
            if (audioBuilder_ == null) {
                if (!(actionCase_ == 5)) {
                    action_ = Audio.getDefaultInstance();
                }
                audioBuilder_ = new SingleFieldBuilderV3<
                        Audio, Audio.Builder, AudioOrBuilder>(
                        (Audio) action_,
                        getParentForChildren(),
                        isClean());
                action_ = null;
            }
            actionCase_ = 5;
            onChanged();
            return audioBuilder_;
        }

        private SingleFieldBuilderV3<
                Control, Control.Builder, ControlOrBuilder> controlBuilder_;
        /**
         * @return Whether the control field is set.
         */
        @Override
        public boolean hasControl() {
            return actionCase_ == 6;
        }
        /**
         * @return The control.
         */
        @Override
        public Control getControl() {
            if (controlBuilder_ == null) {
                if (actionCase_ == 6) {
                    return (Control) action_;
                }
                return Control.getDefaultInstance();
            } else {
                if (actionCase_ == 6) {
                    return controlBuilder_.getMessage();
                }
                return Control.getDefaultInstance();
            }
        }
        public Builder setControl(Control value) {
            if (controlBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                action_ = value;
                onChanged();
            } else {
                controlBuilder_.setMessage(value);
            }
            actionCase_ = 6;
            return this;
        }
        public Builder setControl(
                Control.Builder builderForValue) {
            if (controlBuilder_ == null) {
                action_ = builderForValue.build();
                onChanged();
            } else {
                controlBuilder_.setMessage(builderForValue.build());
            }
            actionCase_ = 6;
            return this;
        }
        /**
         * Merges only into an active, non-default Control; otherwise value replaces the current
         * action.
         */
        public Builder mergeControl(Control value) {
            if (controlBuilder_ == null) {
                if (actionCase_ == 6 &&
                        action_ != Control.getDefaultInstance()) {
                    action_ = Control.newBuilder((Control) action_)
                            .mergeFrom(value).buildPartial();
                } else {
                    action_ = value;
                }
                onChanged();
            } else {
                if (actionCase_ == 6) {
                    controlBuilder_.mergeFrom(value);
                } else {
                    controlBuilder_.setMessage(value);
                }
            }
            actionCase_ = 6;
            return this;
        }
        /**
         * Has no effect on the oneof when another action is active.
         */
        public Builder clearControl() {
            if (controlBuilder_ == null) {
                if (actionCase_ == 6) {
                    actionCase_ = 0;
                    action_ = null;
                    onChanged();
                }
            } else {
                if (actionCase_ == 6) {
                    actionCase_ = 0;
                    action_ = null;
                }
                controlBuilder_.clear();
            }
            return this;
        }
        /**
         * Selects CONTROL as a side effect, dropping any other action that was set.
         */
        public Control.Builder getControlBuilder() {
            return getControlFieldBuilder().getBuilder();
        }
        @Override
        public ControlOrBuilder getControlOrBuilder() {
            if ((actionCase_ == 6) && (controlBuilder_ != null)) {
                return controlBuilder_.getMessageOrBuilder();
            } else {
                if (actionCase_ == 6) {
                    return (Control) action_;
                }
                return Control.getDefaultInstance();
            }
        }
        /**
         * Moves the current Control, or the default when CONTROL was not active, into
         * controlBuilder_. It nulls action_ and switches the oneof to CONTROL.
         */
        private SingleFieldBuilderV3<
                Control, Control.Builder, ControlOrBuilder>
        getControlFieldBuilder() {
            if (controlBuilder_ == null) {
                if (!(actionCase_ == 6)) {
                    action_ = Control.getDefaultInstance();
                }
                controlBuilder_ = new SingleFieldBuilderV3<
                        Control, Control.Builder, ControlOrBuilder>(
                        (Control) action_,
                        getParentForChildren(),
                        isClean());
                action_ = null;
            }
            actionCase_ = 6;
            onChanged();
            return controlBuilder_;
        }

        private SingleFieldBuilderV3<
                RecordStart, RecordStart.Builder, RecordStartOrBuilder> recordStartBuilder_;
        /**
         * @return Whether the recordstart field is set.
         */
        @Override
        public boolean hasRecordStart() {
            return actionCase_ == 7;
        }
        /**
         * @return The recordstart.
         */
        @Override
        public RecordStart getRecordStart() {
            if (recordStartBuilder_ == null) {
                if (actionCase_ == 7) {
                    return (RecordStart) action_;
                }
                return RecordStart.getDefaultInstance();
            } else {
                if (actionCase_ == 7) {
                    return recordStartBuilder_.getMessage();
                }
                return RecordStart.getDefaultInstance();
            }
        }
        public Builder setRecordStart(RecordStart value) {
            if (recordStartBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                action_ = value;
                onChanged();
            } else {
                recordStartBuilder_.setMessage(value);
            }
            actionCase_ = 7;
            return this;
        }
        public Builder setRecordStart(
                RecordStart.Builder builderForValue) {
            if (recordStartBuilder_ == null) {
                action_ = builderForValue.build();
                onChanged();
            } else {
                recordStartBuilder_.setMessage(builderForValue.build());
            }
            actionCase_ = 7;
            return this;
        }
        /**
         * Merges only into an active, non-default RecordStart; otherwise value replaces the
         * current action.
         */
        public Builder mergeRecordStart(RecordStart value) {
            if (recordStartBuilder_ == null) {
                if (actionCase_ == 7 &&
                        action_ != RecordStart.getDefaultInstance()) {
                    action_ = RecordStart.newBuilder((RecordStart) action_)
                            .mergeFrom(value).buildPartial();
                } else {
                    action_ = value;
                }
                onChanged();
            } else {
                if (actionCase_ == 7) {
                    recordStartBuilder_.mergeFrom(value);
                } else {
                    recordStartBuilder_.setMessage(value);
                }
            }
            actionCase_ = 7;
            return this;
        }
        /**
         * Has no effect on the oneof when another action is active.
         */
        public Builder clearRecordStart() {
            if (recordStartBuilder_ == null) {
                if (actionCase_ == 7) {
                    actionCase_ = 0;
                    action_ = null;
                    onChanged();
                }
            } else {
                if (actionCase_ == 7) {
                    actionCase_ = 0;
                    action_ = null;
                }
                recordStartBuilder_.clear();
            }
            return this;
        }
        /**
         * Selects RECORDSTART as a side effect, dropping any other action that was set.
         */
        public RecordStart.Builder getRecordStartBuilder() {
            return getRecordStartFieldBuilder().getBuilder();
        }
        @Override
        public RecordStartOrBuilder getRecordStartOrBuilder() {
            if ((actionCase_ == 7) && (recordStartBuilder_ != null)) {
                return recordStartBuilder_.getMessageOrBuilder();
            } else {
                if (actionCase_ == 7) {
                    return (RecordStart) action_;
                }
                return RecordStart.getDefaultInstance();
            }
        }
        /**
         * Moves the current RecordStart, or the default when RECORDSTART was not active, into
         * recordStartBuilder_. It nulls action_ and switches the oneof to RECORDSTART.
         */
        private SingleFieldBuilderV3<
                RecordStart, RecordStart.Builder, RecordStartOrBuilder>
        getRecordStartFieldBuilder() {
            if (recordStartBuilder_ == null) {
                if (!(actionCase_ == 7)) {
                    action_ = RecordStart.getDefaultInstance();
                }
                recordStartBuilder_ = new SingleFieldBuilderV3<
                        RecordStart, RecordStart.Builder, RecordStartOrBuilder>(
                        (RecordStart) action_,
                        getParentForChildren(),
                        isClean());
                action_ = null;
            }
            actionCase_ = 7;
            onChanged();
            return recordStartBuilder_;
        }

        private SingleFieldBuilderV3<
                UploadStart, UploadStart.Builder, UploadStartOrBuilder> uploadStartBuilder_;
        /**
         * @return Whether the uploadstart field is set.
         */
        @Override
        public boolean hasUploadStart() {
            return actionCase_ == 8;
        }
        /**
         * @return The uploadstart.
         */
        @Override
        public UploadStart getUploadStart() {
            if (uploadStartBuilder_ == null) {
                if (actionCase_ == 8) {
                    return (UploadStart) action_;
                }
                return UploadStart.getDefaultInstance();
            } else {
                if (actionCase_ == 8) {
                    return uploadStartBuilder_.getMessage();
                }
                return UploadStart.getDefaultInstance();
            }
        }
        public Builder setUploadStart(UploadStart value) {
            if (uploadStartBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                action_ = value;
                onChanged();
            } else {
                uploadStartBuilder_.setMessage(value);
            }
            actionCase_ = 8;
            return this;
        }
        public Builder setUploadStart(
                UploadStart.Builder builderForValue) {
            if (uploadStartBuilder_ == null) {
                action_ = builderForValue.build();
                onChanged();
            } else {
                uploadStartBuilder_.setMessage(builderForValue.build());
            }
            actionCase_ = 8;
            return this;
        }
        /**
         * Merges only into an active, non-default UploadStart; otherwise value replaces the
         * current action.
         */
        public Builder mergeUploadStart(UploadStart value) {
            if (uploadStartBuilder_ == null) {
                if (actionCase_ == 8 &&
                        action_ != UploadStart.getDefaultInstance()) {
                    action_ = UploadStart.newBuilder((UploadStart) action_)
                            .mergeFrom(value).buildPartial();
                } else {
                    action_ = value;
                }
                onChanged();
            } else {
                if (actionCase_ == 8) {
                    uploadStartBuilder_.mergeFrom(value);
                } else {
                    uploadStartBuilder_.setMessage(value);
                }
            }
            actionCase_ = 8;
            return this;
        }
        /**
         * Has no effect on the oneof when another action is active.
         */
        public Builder clearUploadStart() {
            if (uploadStartBuilder_ == null) {
                if (actionCase_ == 8) {
                    actionCase_ = 0;
                    action_ = null;
                    onChanged();
                }
            } else {
                if (actionCase_ == 8) {
                    actionCase_ = 0;
                    action_ = null;
                }
                uploadStartBuilder_.clear();
            }
            return this;
        }
        /**
         * Selects UPLOADSTART as a side effect, dropping any other action that was set.
         */
        public UploadStart.Builder getUploadStartBuilder() {
            return getUploadStartFieldBuilder().getBuilder();
        }
        @Override
        public UploadStartOrBuilder getUploadStartOrBuilder() {
            if ((actionCase_ == 8) && (uploadStartBuilder_ != null)) {
                return uploadStartBuilder_.getMessageOrBuilder();
            } else {
                if (actionCase_ == 8) {
                    return (UploadStart) action_;
                }
                return UploadStart.getDefaultInstance();
            }
        }
        /**
         * Moves the current UploadStart, or the default when UPLOADSTART was not active, into
         * uploadStartBuilder_. It nulls action_ and switches the oneof to UPLOADSTART.
         */
        private SingleFieldBuilderV3<
                UploadStart, UploadStart.Builder, UploadStartOrBuilder>
        getUploadStartFieldBuilder() {
            if (uploadStartBuilder_ == null) {
                if (!(actionCase_ == 8)) {
                    action_ = UploadStart.getDefaultInstance();
                }
                uploadStartBuilder_ = new SingleFieldBuilderV3<
                        UploadStart, UploadStart.Builder, UploadStartOrBuilder>(
                        (UploadStart) action_,
                        getParentForChildren(),
                        isClean());
                action_ = null;
            }
            actionCase_ = 8;
            onChanged();
            return uploadStartBuilder_;
        }
        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        @Override
        public final Builder mergeUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }
    }

    /**
     * Shared empty message with no action set; the getters hand it out in place of null.
     */
    private static final Course DEFAULT_INSTANCE;
    static {
        // Created in a static initializer so it exists before any getter or newBuilder call needs
        // it.
        DEFAULT_INSTANCE = new Course();
    }

    public static Course getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<Course>
            PARSER = new AbstractParser<Course>() {
        @Override
        public Course parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // A partial parse: no initialization check is made at this point.
            return new Course(input, extensionRegistry);
        }
    };

    public static Parser<Course> parser() {
        return PARSER;
    }

    @Override
    public Parser<Course> getParserForType() {
        return PARSER;
    }

    @Override
    public Course getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
