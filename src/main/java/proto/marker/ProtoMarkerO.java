package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerO extends com.google.protobuf.MessageLiteOrBuilder {
}
