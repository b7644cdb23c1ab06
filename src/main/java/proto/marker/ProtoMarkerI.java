package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerI extends com.google.protobuf.MessageLiteOrBuilder {
}
