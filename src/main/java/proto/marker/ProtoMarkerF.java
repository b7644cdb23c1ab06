package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerF extends com.google.protobuf.MessageLiteOrBuilder {
}
