package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerK extends com.google.protobuf.MessageLiteOrBuilder {
}
