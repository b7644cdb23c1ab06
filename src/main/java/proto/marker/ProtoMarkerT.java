package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerT extends com.google.protobuf.MessageLiteOrBuilder {
}
