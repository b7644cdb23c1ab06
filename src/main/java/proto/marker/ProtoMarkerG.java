package proto.marker;

/**
 * 空接口
 */
public interface ProtoMarkerG extends com.google.protobuf.MessageLiteOrBuilder {
}
