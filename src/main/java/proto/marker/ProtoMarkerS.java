package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerS extends com.google.protobuf.MessageLiteOrBuilder {
}
