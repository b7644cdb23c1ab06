package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerR extends com.google.protobuf.MessageLiteOrBuilder {
}
